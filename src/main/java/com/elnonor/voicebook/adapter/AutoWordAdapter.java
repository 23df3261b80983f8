/*
 * Shows a list of suggested words in a RecyclerView, highlighting the current keyword inside each
 * word. setWords stores the word list and the keyword together, then redraws the whole list. At
 * bind time the word and the keyword both pass through AppUtils.translateText, so
 * AppUtils.highlightKeyword matches them in the same converted form. Tapping a row hands that word
 * to the SelectionListener with true.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.holder.AutoWordHolder;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.listener.SelectionListener;

import java.util.List;

public class AutoWordAdapter extends RecyclerView.Adapter<AutoWordHolder> {

    /**
     * Null until setWords is called, and getItemCount reports 0 in that case, so no row is bound
     * before then.
     */
    public List<String> words;
    public String keyword;
    public SelectionListener listener;

    public AutoWordAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AutoWordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AutoWordHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public AutoWordHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_auto_word, parent,
                false);
        return new AutoWordHolder(view);
    }

    private void bindHolder(AutoWordHolder holder, int position) {
        String word = words.get(position);
        // A null entry is skipped, so the recycled row keeps the text and click handler it had
        // before.
        if (word == null)
            return;
        String temp = AppUtils.translateText(word);
        String key = AppUtils.translateText(keyword);
        CharSequence ft = AppUtils.highlightKeyword(temp, key);
        holder.titleView.setText(ft);
        // 选中
        holder.holderView.setOnClickListener(v -> listener.onSelected(word, true));
    }

    public void setWords(List<String> words, String keyword) {
        this.keyword = keyword;
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }
}

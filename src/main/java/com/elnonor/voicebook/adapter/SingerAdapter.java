/*
 * Shows a list of voices to choose from, each row with a title, the item's id as its subtitle and
 * an image. A tap marks that row as the only selected one through selectSinger and reports the
 * position and ItemInfo to the ItemChangeListener. setSingers stores the list without redrawing.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemChangeListener;
import app.model.data.ItemInfo;
import com.elnonor.voicebook.holder.SingerHolder;
import com.leestudio.penguin.R;

import java.util.List;

public class SingerAdapter extends RecyclerView.Adapter<SingerHolder> {
    public List<ItemInfo> singers;
    public ItemChangeListener listener;

    public SingerAdapter(ItemChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SingerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_singer, parent, false));
    }

    /**
     * Sets selected true on the item at position and false on all the others, then redraws every
     * row. With a null list nothing happens. A position outside the list clears every flag.
     */
    public void selectSinger(int position) {
        if (singers == null) {
            return;
        }
        for (int j = 0; j < singers.size(); j++) {
            ItemInfo singerInfo = singers.get(j);
            singerInfo.selected = position == j;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SingerHolder holder, int position) {
        ItemInfo singer = singers.get(position);
        holder.holderView.setOnClickListener(v -> {
            selectSinger(position);
            listener.onItemChanged(position, singer);
        });
        holder.titleView.setText(singer.title);
        // The subtitle shows the item's id field.
        holder.contentView.setText(singer.id);
        // The item's index field is used directly as a drawable resource id.
        holder.coverView.setImageResource(singer.index);
        holder.holderView.setSelected(singer.selected);
    }

    /**
     * No redraw happens here. The caller has to notify the adapter, or the rows keep their old
     * content.
     */
    public void setSingers(List<ItemInfo> singers) {
        this.singers = singers;
    }

    @Override
    public int getItemCount() {
        return singers == null ? 0 : singers.size();
    }
}

/*
 * Shows a single-choice list of ItemInfo options and marks the chosen one through the check view's
 * selected state. A tap first calls selectItem, which sets selected to true only at the tapped
 * index and redraws, and then reports the index and the item to ItemChangeListener. selectItem can
 * also be called directly to preselect a row. setChoices stores the list without redrawing, so a
 * refresh such as selectItem has to follow before the new choices appear.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.holder.DialogCheckHolder;
import com.leestudio.penguin.R;

import app.model.data.ItemInfo;
import app.listener.ItemChangeListener;

import java.util.List;

public class DialogCheckAdapter extends RecyclerView.Adapter<DialogCheckHolder> {

    public List<ItemInfo> choices;
    public ItemChangeListener listener;

    public DialogCheckAdapter(ItemChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DialogCheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogCheckHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public DialogCheckHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_dialog_chooser, parent, false);
        return new DialogCheckHolder(view);
    }

    private void bindHolder(DialogCheckHolder holder, int position) {
        ItemInfo choice = choices.get(position);
        // 点击事件
        holder.holderView.setOnClickListener(v -> {
            // 更新选中状态
            selectItem(position);
            // 回调
            listener.onItemChanged(position, choice);
        });
        // 文本
        holder.nameView.setText(choice.title);
        // 选中状态
        holder.checkView.setSelected(choice.selected);
    }

    /**
     * 更新选中的位置
     */
    public void selectItem(int checkedPos) {
        // With no list set, the call does nothing. An index outside 0..size-1 leaves every item
        // unselected; for example, selectItem(-1) clears all marks.
        if (choices == null)
            return;

        for (int i = 0; i < choices.size(); i++) {
            // 重置选中位置
            choices.get(i).selected = i == checkedPos;
        }

        // 刷新列表
        notifyDataSetChanged();
    }

    /**
     * The list is held by reference, so the selection flags are written into the caller's own
     * ItemInfo objects.
     */
    public void setChoices(List<ItemInfo> choices) {
        this.choices = choices;
    }

    @Override
    public int getItemCount() {
        return choices == null ? 0 : choices.size();
    }
}

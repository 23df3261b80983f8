/*
 * Displays category entries as single-choice chips, using each ItemData's path as the label and
 * its enabled flag for the selected look. A tap rewrites enabled on every entry so that only the
 * tapped position is true, redraws the list, and then tells the ItemClickListener. clearSelection
 * sets every flag to false. The flags live on the shared ItemData objects, so the caller's list
 * sees the same selection.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.holder.CateSmallHolder;
import com.leestudio.penguin.R;

import app.model.data.ItemData;
import app.listener.ItemClickListener;

import java.util.List;

public class CateSmallAdapter extends RecyclerView.Adapter<CateSmallHolder> {

    public List<ItemData> cates;
    public ItemClickListener listener;

    public CateSmallAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CateSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull CateSmallHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public CateSmallHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_cate_small, parent, false);
        return new CateSmallHolder(view);
    }

    private void bindHolder(CateSmallHolder holder, int position) {
        ItemData data = cates.get(position);
        if (data == null)
            return;
        // 分类
        holder.titleView.setText(data.path);
        // 选中状态
        holder.titleView.setSelected(data.enabled);
        // 点击事件
        holder.holderView.setOnClickListener(v -> {
            // 重置所有项选中状态
            for (int i = 0; i < cates.size(); i++) {
                // Compares each index with the position captured when the row was bound; for
                // example, tapping row 2 of 4 leaves only index 2 enabled.
                cates.get(i).enabled = position == i;
            }
            // A full refresh is needed because the previously selected row, wherever it sits, must
            // lose its highlight too.
            notifyDataSetChanged();
            // 回调
            listener.onItemClick(data);
        });
    }

    public void setCates(List<ItemData> cates) {
        this.cates = cates;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (int i = 0; i < cates.size(); i++) {
            cates.get(i).enabled = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (cates == null)
            return 0;
        return cates.size();
    }
}

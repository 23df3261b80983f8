/*
 * Shows reading skins as rows with a name, sample text drawn in the skin's font colour and a
 * thumbnail image. setItems installs the list and redraws it. A tap goes through selectItem, which
 * leaves one SkinItem flagged selected and redraws every row, and then passes the row position and
 * item to the OnItemClickListener.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.style.SkinItem;
import com.elnonor.voicebook.holder.ReadSkinHolder;
import com.leestudio.penguin.R;

import java.util.List;

public class ReadSkinAdapter extends RecyclerView.Adapter<ReadSkinHolder> {
    public List<SkinItem> items;
    public OnItemClickListener listener;

    public ReadSkinAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReadSkinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReadSkinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_read_skin, parent, false));
    }

    /**
     * Walks the whole list so the chosen row ends up as the only one with selected true. For
     * example, with five skins and position 2, items 0, 1, 3 and 4 become false. items must
     * already be set. Every row is redrawn because any of them may change state.
     */
    public void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            SkinItem item = items.get(i);
            item.selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ReadSkinHolder holder, int position) {
        SkinItem item = items.get(position);
        if (item == null) {
            return;
        }
        // The check view's selected state is set to the opposite of the item's selected flag.
        holder.checkView.setSelected(!item.selected);
        holder.titleView.setText(item.name);
        holder.contentView.setText(item.content);
        holder.contentView.setTextColor(item.fontColor);
        holder.backgroundView.setImageResource(item.thumb);
        // With a null listener a tap neither selects the row nor reports it.
        holder.holderView.setOnClickListener(v -> {
            if (listener != null) {
                selectItem(position);
                listener.onItemClick(position, item);
            }
        });
    }

    public void setItems(List<SkinItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setItems is called, or after it is given null, the list shows no rows.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SkinItem item);
    }
}

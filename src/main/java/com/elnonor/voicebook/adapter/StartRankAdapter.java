/*
 * Shows side tabs from a list of ItemData, each row displaying item.path. The item whose enabled
 * flag is set is drawn selected, with its icon visible. Tapping a row makes it the only enabled
 * item, redraws every row and then hands the item to the listener.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.holder.StartRankHolder;
import com.leestudio.penguin.R;

import java.util.List;

import app.listener.ItemActionListener;
import app.model.data.ItemData;

/** The side tabs of the category and rank page; the enabled one is selected. */
public class StartRankAdapter extends RecyclerView.Adapter<StartRankHolder> {
    private final ItemActionListener listener;
    private List<ItemData> items;

    public StartRankAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StartRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StartRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_start_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StartRankHolder holder, int position) {
        ItemData item = items.get(position);
        holder.startView.setText(item.path);
        holder.startView.setSelected(item.enabled);
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // or not they are selected.
        holder.startIconView.setVisibility(item.enabled ? View.VISIBLE : View.INVISIBLE);
        holder.holderView.setSelected(item.enabled);
        holder.itemView.setOnClickListener(v -> {
            // Clearing every other flag keeps at most one tab enabled. The flags are updated
            // before the listener runs, so the listener already sees the new selection.
            for (ItemData data : items) data.enabled = data == item;
            notifyDataSetChanged();
            listener.onItemAction(item);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

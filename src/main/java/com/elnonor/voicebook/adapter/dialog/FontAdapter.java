/*
 * Lists FontItems with a name and a state label, and reports each tap to a FontSelectListener with
 * the row's position and item. setSelected marks the font at one position as in use and redraws
 * all rows; an index that matches no row clears every selection. Items are shared with the caller,
 * who changes progress or download flags and then calls setItems or setSelected to redraw.
 */
package com.elnonor.voicebook.adapter.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.fontdownload.FontItem;
import com.leestudio.penguin.R;

import java.util.List;

import app.adapter.listener.FontSelectListener;

/** Rows of the font list: name and state (in use, downloading with progress, or download). */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private final FontSelectListener listener;
    private List<FontItem> items;

    public FontAdapter(FontSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FontItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // A position of -1, or one past the end, matches no index, so every font ends up
        // unselected.
        for (int i = 0; i < items.size(); i++) items.get(i).selected = i == position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int position) {
        FontItem item = items.get(position);
        holder.nameView.setText(item.name);
        // The order of checks sets precedence: a selected font shows as in use even while
        // downloading. A downloading font shows its progress, for example "40%", before the
        // downloaded check is reached.
        if (item.selected) holder.stateView.setText(R.string.fon_using);
        else if (item.downloading) holder.stateView.setText(item.progress + "%");
        else if (item.downloaded) holder.stateView.setText(R.string.choose_it);
        else holder.stateView.setText(R.string.down_font);
        // The position is read when the tap happens, so it follows the row if items moved after
        // binding. It is -1 (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onFontSelected(holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView stateView;

        FontHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvFontName);
            stateView = view.findViewById(R.id.tvFontState);
        }
    }
}

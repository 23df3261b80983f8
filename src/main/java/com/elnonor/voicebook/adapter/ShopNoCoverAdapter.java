/*
 * Shows category names in text-only rows, each with a "hot" badge. setItems replaces the list and
 * redraws it. A tap on a row hands its CateItemData to the CateItemClickListener. Whether the
 * badge shows is decided again on every bind, so it depends on the row's position and a random
 * draw, not on the data.
 */
package com.elnonor.voicebook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.CateItemClickListener;
import app.utils.AppUtils;
import com.elnonor.voicebook.holder.ShopNoCoverHolder;
import com.elnonor.voicebook.newbeans.cates.CateItemData;
import com.leestudio.penguin.R;

import java.util.List;
import java.util.Random;

public class ShopNoCoverAdapter extends RecyclerView.Adapter<ShopNoCoverHolder> {
    public List<CateItemData> items;
    public CateItemClickListener listener;

    public ShopNoCoverAdapter(CateItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShopNoCoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopNoCoverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_shop_nocover, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShopNoCoverHolder holder, int position) {
        CateItemData item = items.get(position);
        if (item == null) {
            return;
        }
        // Rows 0 to 3 always show the badge. Later rows draw nextInt(100), and the values 0
        // through 10 pass, which is 11 values out of 100, or about an 11% chance. A new Random is
        // made on every bind, so a row can gain or lose the badge when it scrolls back into view.
        // INVISIBLE keeps the badge's space, so the row layout does not shift.
        if (position < 4) {
            holder.hotItemView.setVisibility(View.VISIBLE);
        } else {
            boolean isHot = new Random().nextInt(100) <= 10;
            holder.hotItemView.setVisibility(isHot ? View.VISIBLE : View.INVISIBLE);
        }
        String name = AppUtils.translateText(item.name);
        holder.nameView.setText(name);
        holder.holderView.setOnClickListener(v -> {
            listener.onCateItemClick(item);
        });
    }

    public void setItems(List<CateItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

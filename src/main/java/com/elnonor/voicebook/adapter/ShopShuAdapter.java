/*
 * Shows categories as cover tiles with a name and a "hot" badge. The cover image is loaded through
 * Glide with a placeholder, a centre crop, 2dp rounded corners and a fallback image. setItems
 * replaces the list and redraws it. A tap on a tile's category view hands the item, together with
 * the isCompact flag given at construction, to the CateItemCheckListener.
 */
package com.elnonor.voicebook.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.CateItemCheckListener;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.holder.ShopShuHolder;
import com.elnonor.voicebook.newbeans.cates.CateItemData;
import com.leestudio.penguin.R;

import java.util.List;
import java.util.Random;

public class ShopShuAdapter extends RecyclerView.Adapter<ShopShuHolder> {
    public List<CateItemData> items;
    public CateItemCheckListener listener;
    /**
     * Fixed at construction and passed back unchanged with every check callback.
     */
    public boolean isCompact;

    public ShopShuAdapter(CateItemCheckListener listener, boolean isCompact) {
        this.listener = listener;
        this.isCompact = isCompact;
    }

    @NonNull
    @Override
    public ShopShuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopShuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_shop_shu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShopShuHolder holder, int position) {
        CateItemData item = items.get(position);
        if (item == null) {
            return;
        }
        // Rows 0 to 2 always show the badge. Other rows show it when nextInt(100) gives a value
        // from 0 to 10, about 11 times in 100, and this draw is made again on every bind.
        if (position < 3) {
            holder.hotItemView.setVisibility(View.VISIBLE);
        } else {
            boolean isHot = new Random().nextInt(100) <= 10;
            holder.hotItemView.setVisibility(isHot ? View.VISIBLE : View.INVISIBLE);
        }
        String large = item.cover;
        // Below Lollipop, every occurrence of "https" in the cover address is replaced by "http",
        // the scheme included. item.cover must be non-null on those devices because replace is
        // called on it directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            large = large.replace("https", "http");
        }
        // Passing the application instance ties the request to the application's lifecycle rather
        // than to the hosting screen. The transforms run in order: crop to the view's shape first,
        // then round the corners by 2dp converted to pixels.
        Glide.with(BaseApplication.instance)
                .load(large)
                .placeholder(R.drawable.cover_loding_oval)
                .transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(2)))
                .error(R.mipmap.icon_def_cover)
                .into(holder.coverView);
        holder.nameView.setText(AppUtils.translateText(item.name));
        // Only the category view responds to taps, not the whole tile.
        holder.cateView.setOnClickListener(v -> {
            listener.onCateItemChecked(item, isCompact);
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

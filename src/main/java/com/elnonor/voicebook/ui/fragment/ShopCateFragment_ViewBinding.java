/*
 * Fills ShopCateFragment's view fields from the inflated layout and sends taps on the top image to
 * the fragment's click method. Each lookup throws, quoting its field text, when the ID is missing
 * or the view has another type, so the layout must hold every listed ID, and the binding must run
 * before the fragment reads these fields.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

public class ShopCateFragment_ViewBinding implements Unbinder {
    @UiThread
    public ShopCateFragment_ViewBinding(final ShopCateFragment shopCateFragment, View view) {
        shopCateFragment.shopItemRecycler = Utils.findRequiredViewAsType(view, R.id.shopItemRecycler, "field 'shopItemRecycler'", RecyclerView.class);
        // Field and ID differ here: shopRecycler takes the view whose ID is shopCateRecycler.
        shopCateFragment.shopRecycler = Utils.findRequiredViewAsType(view, R.id.shopCateRecycler, "field 'shopRecycler'", RecyclerView.class);
        shopCateFragment.themeRecycler = Utils.findRequiredViewAsType(view, R.id.themeRecycler, "field 'themeRecycler'", RecyclerView.class);
        shopCateFragment.themeRecycler1 = Utils.findRequiredViewAsType(view, R.id.themeRecycler1, "field 'themeRecycler1'", RecyclerView.class);
        shopCateFragment.themeRecycler2 = Utils.findRequiredViewAsType(view, R.id.themeRecycler2, "field 'themeRecycler2'", RecyclerView.class);
        shopCateFragment.themeRecycler3 = Utils.findRequiredViewAsType(view, R.id.themeRecycler3, "field 'themeRecycler3'", RecyclerView.class);
        shopCateFragment.rankintRecycler = Utils.findRequiredViewAsType(view, R.id.rankintRecycler, "field 'rankintRecycler'", RecyclerView.class);
        shopCateFragment.scrollview = Utils.findRequiredViewAsType(view, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        // catelayout is kept as a plain View, so no type check is made.
        shopCateFragment.catelayout = Utils.findRequiredView(view, R.id.catelayout, "field 'catelayout'");
        // loading is bound to the view whose ID is singerLoading.
        shopCateFragment.loading = Utils.findRequiredViewAsType(view, R.id.singerLoading, "field 'loading'", LoadingItem.class);
        // One lookup serves both the ivShopTop field and its click wiring; castView then checks
        // that it is an ImageView.
        View ivShopTopView = Utils.findRequiredView(view, R.id.ivShopTop, "field 'ivShopTop' and method 'click'");
        shopCateFragment.ivShopTop = Utils.castView(ivShopTopView, R.id.ivShopTop, "field 'ivShopTop'", ImageView.class);
        // The debouncing listener ignores further clicks until the re-enable task it posts on a
        // handled click has run, so a fast double tap calls click once.
        ivShopTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopCateFragment.click(view2);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

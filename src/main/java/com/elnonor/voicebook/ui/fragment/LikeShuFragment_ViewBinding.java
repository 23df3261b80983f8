/*
 * Wires LikeShuFragment to its layout. The constructor looks up each required view in the inflated
 * source by id, stores it in the fragment's field, and routes the clicks of six views to the
 * fragment's single clickItem method, which tells them apart by the view passed in. unbind undoes
 * the field assignments and may run once after construction; a second call throws because the
 * target reference is already cleared.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

public class LikeShuFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards; unbind uses that null to reject a
     * repeat call.
     */
    protected LikeShuFragment target;

    @UiThread
    public LikeShuFragment_ViewBinding(final LikeShuFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view is not of the
        // given class, and the quoted text names the field in that message, so a layout change
        // shows up at bind time rather than as a later null.
        target.likeShuList = Utils.findRequiredViewAsType(source, R.id.likeShuList, "field 'likeShuList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.singerLoading, "field 'loading'", LoadingItem.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'clickItem'");
        target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
        // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
        // fast double tap does not reach clickItem twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.holeTingSHu, "field 'holeTingSHu' and method 'clickItem'");
        target.holeTingSHu = Utils.castView(view, R.id.holeTingSHu, "field 'holeTingSHu'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.holeKanSHu, "field 'holeKanSHu' and method 'clickItem'");
        target.holeKanSHu = Utils.castView(view, R.id.holeKanSHu, "field 'holeKanSHu'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }

        });

        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
        target.tvCardAuthor = Utils.findRequiredViewAsType(source, R.id.tvCardAuthor, "field 'tvCardAuthor'", TextView.class);

        // This view and the two after it are bound only for their click; the fragment keeps no
        // field for them, so unbind has nothing to clear for them.
        view = Utils.findRequiredView(source, R.id.tvShowHistory, "method 'clickItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.tvShowSearch, "method 'clickItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.tvSeeDetail, "method 'clickItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }

        });
    }

    @Override
    public void unbind() {
        LikeShuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call; the listeners
        // set in the constructor stay attached to their views.
        this.target = null;

        target.likeShuList = null;
        target.swipeRefreshLayout = null;
        target.loading = null;
        target.tvMore = null;
        target.holeTingSHu = null;
        target.holeKanSHu = null;
        target.cover = null;
        target.tvCardName = null;
        target.tvCardAuthor = null;
    }
}

/*
 * Wires the store-home fragment's layout to its fields and its click handler. The constructor must
 * run on the UI thread, with the inflated root passed as source. Each required lookup throws if an
 * id is missing or the view has another type, so changing the layout without keeping the matching
 * id breaks binding as soon as the fragment is created. Seven views are bound as fields only, four
 * hot-rank text views as fields with clicks, and three views get clicks only. Every click goes to
 * the single target.click method.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.bgabanner.BGABanner;
import com.elnonor.voicebook.view.bookshadow.AppShadow;
import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

/**
 * Keeps no references of its own; all state lives in the target's fields and in the listeners set
 * on the views.
 */
public class ShuShopSonFragment_ViewBinding implements Unbinder {

  @UiThread
  public ShuShopSonFragment_ViewBinding(final ShuShopSonFragment target, View source) {

    // Bind id=banner to field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);

    // Bind id=todayRecomList to field.
    target.todayRecomList =
        Utils.findRequiredViewAsType(source, R.id.todayRecomList, "field 'todayRecomList'", RecyclerView.class);

    // Bind id=hotRankRecycler to field.
    target.hotRankRecycler =
        Utils.findRequiredViewAsType(source, R.id.hotRankRecycler, "field 'hotRankRecycler'", RecyclerView.class);

    // Bind id=holeNetSearch to field.
    target.holeNetSearch =
        Utils.findRequiredViewAsType(source, R.id.holeNetSearch, "field 'holeNetSearch'", RecyclerView.class);

    // Bind id=bannerLayer to field.
    target.bannerContainer =
        Utils.findRequiredViewAsType(source, R.id.bannerLayer, "field 'bannerContainer'", AppShadow.class);

    // Bind id=homeLoading to field.
    target.homeLoading =
        Utils.findRequiredViewAsType(source, R.id.homeLoading, "field 'homeLoading'", LoadingItem.class);

    // Bind id=swipeRefreshLayout to field.
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(
            source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    // Bind id=hotRank1 with method click to field and setOnClickListener.
    View view = Utils.findRequiredView(source, R.id.hotRank1, "field 'hotRank1' and method 'click'");
    // The view is found untyped first because the same instance needs both the typed field and the
    // click listener; castView then checks that it is a TextView.
    target.hotRank1 = Utils.castView(view, R.id.hotRank1, "field 'hotRank1'", TextView.class);
    // Butterknife's debouncing listener ignores a click that arrives while an earlier click from
    // any debouncing listener is still being handled, so a double tap does not fire click twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            // The clicked view is passed through so click can tell the hot-rank entries and the
            // other buttons apart by the view it receives.
            target.click(clickedView);
          }
        });

    // Bind id=hotRank2 with method click to field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.hotRank2, "field 'hotRank2' and method 'click'");
    target.hotRank2 = Utils.castView(view, R.id.hotRank2, "field 'hotRank2'", TextView.class);
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            target.click(clickedView);
          }
        });

    // Bind id=hotRank3 with method click to field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.hotRank3, "field 'hotRank3' and method 'click'");
    target.hotRank3 = Utils.castView(view, R.id.hotRank3, "field 'hotRank3'", TextView.class);
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            target.click(clickedView);
          }
        });

    // Bind id=hotRank4 with method click to field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.hotRank4, "field 'hotRank4' and method 'click'");
    target.hotRank4 = Utils.castView(view, R.id.hotRank4, "field 'hotRank4'", TextView.class);
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            target.click(clickedView);
          }
        });

    // Bind id=hotTagsView to field.
    target.hotTagsView = Utils.findRequiredViewAsType(source, R.id.hotTagsView, "field 'hotTagsView'", TagRootLayout.class);

    // Bind id=hotRankingMore with method click.
    view = Utils.findRequiredView(source, R.id.hotRankingMore, "method 'click'");
    // This view gets no field, only the click handler, so the fragment can reach it only through
    // the view that click receives.
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            target.click(clickedView);
          }
        });

    // Bind id=hotTagMore with method click.
    view = Utils.findRequiredView(source, R.id.hotTagMore, "method 'click'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            target.click(clickedView);
          }
        });

    // Bind id=tvShowSearch with method click.
    view = Utils.findRequiredView(source, R.id.tvShowSearch, "method 'click'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {

          @Override
          public void doClick(View clickedView) {
            target.click(clickedView);
          }
        });
  }

    /**
     * Clears nothing: the fragment's fields and the click listeners stay in place after unbind,
     * for as long as the views live.
     */
    @Override
    public void unbind() {
    }
}

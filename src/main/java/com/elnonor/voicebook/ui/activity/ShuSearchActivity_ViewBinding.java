/*
 * Connects the search screen's layout to ShuSearchActivity: each required view is looked up in
 * source, checked against the field's class and assigned, and five views get debounced listeners
 * that all call target.click. The clear, search and clear-history buttons are both stored and
 * clickable, while ivBack and changeHot are bound only for clicks, so the activity holds no
 * reference to them. A missing id in the layout makes the constructor throw, so the layout and
 * these ids must change together.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

public class ShuSearchActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShuSearchActivity_ViewBinding(final ShuSearchActivity target, View source) {
        // Holds each clickable view between its lookup and its listener, so the field and the
        // listener share one instance.
        View view;
        target.shuSearchEdit = Utils.findRequiredViewAsType(source, R.id.shuSearchEdit, "field 'shuSearchEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivShuSearchClean, "field 'ivShuSearchClean' and method 'click'");
        target.ivShuSearchClean = Utils.castView(view, R.id.ivShuSearchClean, "field 'ivShuSearchClean'", ImageView.class);
        // The debouncing listener drops taps on any debounced view until its posted re-enable task
        // runs, so a quick double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShuSearch, "field 'ivShuSearch' and method 'click'");
        target.ivShuSearch = Utils.castView(view, R.id.ivShuSearch, "field 'ivShuSearch'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        target.recyclerSearchHot = Utils.findRequiredViewAsType(source, R.id.recyclerSearchHot, "field 'recyclerSearchHot'", RecyclerView.class);
        target.rectckerSearchShu = Utils.findRequiredViewAsType(source, R.id.rectckerSearchShu, "field 'rectckerSearchShu'", RecyclerView.class);
        // recyclerSearchHistory is the suggestions list filled by autoWordAdapter, not the saved
        // history, which is bound below as shuSearchHistoryTag.
        target.recyclerSearchHistory = Utils.findRequiredViewAsType(source, R.id.recyclerSearchHistory, "field 'recyclerSearchHistory'", RecyclerView.class);
        target.shuLoading = Utils.findRequiredViewAsType(source, R.id.shuLoading, "field 'shuLoading'", LoadingItem.class);
        view = Utils.findRequiredView(source, R.id.cleanShuSearchHistory, "field 'cleanShuSearchHistory' and method 'click'");
        target.cleanShuSearchHistory = Utils.castView(view, R.id.cleanShuSearchHistory, "field 'cleanShuSearchHistory'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        target.shuSearchHistoryTag = Utils.findRequiredViewAsType(source, R.id.shuSearchHistoryTag, "field 'shuSearchHistoryTag'", TagRootLayout.class);
        target.shuHistoryIsEmpty = Utils.findRequiredViewAsType(source, R.id.shuHistoryIsEmpty, "field 'shuHistoryIsEmpty'", TextView.class);
        // shuSearchDecode is kept as a plain View because the activity only toggles its
        // visibility.
        target.shuSearchDecode = Utils.findRequiredView(source, R.id.shuSearchDecode, "field 'shuSearchDecode'");
        Utils.findRequiredView(source, R.id.ivBack, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        // changeHot has no field; its click reshuffles the hot list in the activity.
        Utils.findRequiredView(source, R.id.changeHot, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

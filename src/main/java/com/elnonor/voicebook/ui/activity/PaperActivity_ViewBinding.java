/*
 * Fills PaperActivity's view fields from the inflated reader layout and routes five buttons to its
 * click(View) method. Every lookup is required: a missing id or a view of the wrong type fails at
 * once, and the quoted description names the field or method in the error. paperMore and
 * likeThisShu are both stored on the activity and clickable, while ivBack, ivBackRoot and
 * downloadChapters are only clickable. unbind clears the activity reference held here.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.pagesetview.PaperGuide;
import com.elnonor.voicebook.pagesetview.PaperRootView;
import com.elnonor.voicebook.pagesetview.PaperUnlock;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the reader's views and routes its buttons to click(View).
 */
public class PaperActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind.
     */
    protected PaperActivity target;

    @UiThread
    public PaperActivity_ViewBinding(final PaperActivity target, View source) {
        this.target = target;
        // Reused for each view that is both a field and a click target.
        View view;
        // findRequiredViewAsType casts to the given class, so if a view's type changes in the
        // layout, the field type must change with it.
        target.contentPage = Utils.findRequiredViewAsType(source, R.id.contentPage, "field 'contentPage'", ContentPage.class);
        target.paperRootView = Utils.findRequiredViewAsType(source, R.id.paperRootView, "field 'paperRootView'", PaperRootView.class);
        target.paperSetting = Utils.findRequiredViewAsType(source, R.id.paperSetting, "field 'paperSetting'", RelativeLayout.class);
        target.paperUnlock = Utils.findRequiredViewAsType(source, R.id.paperUnlock, "field 'paperUnlock'", PaperUnlock.class);
        target.actionBarPaper = Utils.findRequiredViewAsType(source, R.id.actionBarPaper, "field 'actionBarPaper'", Toolbar.class);
        target.paperBar = Utils.findRequiredViewAsType(source, R.id.paperBar, "field 'paperBar'", View.class);
        target.backgroundMenu = Utils.findRequiredViewAsType(source, R.id.backgroundMenu, "field 'backgroundMenu'", View.class);
        target.bgRead = Utils.findRequiredViewAsType(source, R.id.bgRead, "field 'bgRead'", View.class);
        target.paperAutoView = Utils.findRequiredViewAsType(source, R.id.paperAutoView, "field 'paperAutoView'", View.class);
        target.bannerFl = Utils.findRequiredViewAsType(source, R.id.bannerFl, "field 'bannerFl'", RelativeLayout.class);
        target.bannerLayer = Utils.findRequiredViewAsType(source, R.id.bannerLayer, "field 'bannerLayer'", FrameLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingItem.class);
        target.paperGuide = Utils.findRequiredViewAsType(source, R.id.paperGuide, "field 'paperGuide'", PaperGuide.class);
        view = Utils.findRequiredView(source, R.id.paperMore, "field 'paperMore' and method 'click'");
        target.paperMore = view;
        // A click that arrives right after another is dropped. Every handler passes the tapped
        // view, which is how click tells the buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.likeThisShu, "field 'likeThisShu' and method 'click'");
        target.likeThisShu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These views have no field; they exist here only as click targets.
        Utils.findRequiredView(source, R.id.ivBack, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ivBackRoot, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.downloadChapters, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the activity reference is dropped; the fields already set on the activity and the
        // listeners on the views stay as they are.
        target = null;
    }
}

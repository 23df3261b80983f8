/*
 * Binds HandleShuActivity's grid, select-all text, delete text and loading view by id, and routes
 * taps on both text buttons and the back view to its click method.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

public class HandleShuActivity_ViewBinding implements Unbinder {
    @UiThread
    public HandleShuActivity_ViewBinding(final HandleShuActivity target, View source) {
        target.handleShuList = Utils.findRequiredViewAsType(source, R.id.handleShuList, "field 'handleShuList'", RecyclerView.class);
        // One lookup serves both the field and the click. castView then checks the type and fails,
        // naming the quoted field, if it is not a TextView.
        View view = Utils.findRequiredView(source, R.id.chekShuList, "field 'chekShuList' and method 'click'");
        target.chekShuList = Utils.castView(view, R.id.chekShuList, "field 'chekShuList'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.removeShuList, "field 'removeShuList' and method 'click'");
        target.removeShuList = Utils.castView(view, R.id.removeShuList, "field 'removeShuList'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The loading field is bound to the singerLoading id. A missing id or a view of the wrong
        // type fails immediately.
        target.loading = Utils.findRequiredViewAsType(source, R.id.singerLoading, "field 'loading'", LoadingItem.class);
        // Back is bound only for its click. Like the other buttons, it uses a debouncing listener
        // that turns rapid repeat taps into one call.
        view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Nothing is released here, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Binds BookBroswActivity's history list and loading view by id and routes both header buttons to
 * its single onClick method.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

public class BookBroswActivity_ViewBinding implements Unbinder {
    @UiThread
    public BookBroswActivity_ViewBinding(final BookBroswActivity target, View source) {
        target.realBookHistoryList = Utils.findRequiredViewAsType(source, R.id.realBookHistoryList, "field 'realBookHistoryList'", RecyclerView.class);
        // The loading field is bound to the singerLoading id. A missing id or a view of the wrong
        // type fails immediately, naming the quoted field.
        target.loading = Utils.findRequiredViewAsType(source, R.id.singerLoading, "field 'loading'", LoadingItem.class);
        // Neither button is kept as a field; each gets a debouncing listener that collapses rapid
        // repeat taps into one call.
        View view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same local variable is reused for the second button. onClick tells the two apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.clearHistory, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing is released here, so the activity's view fields keep their references after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Binds AuthorBookActivity's three view fields by id and sends taps on the back icon to its click
 * method.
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

public class AuthorBookActivity_ViewBinding implements Unbinder {
    @UiThread
    public AuthorBookActivity_ViewBinding(final AuthorBookActivity target, View source) {
        // Each lookup fails at once, naming the quoted field, if the id is missing from the layout
        // or the view has another type.
        target.authorBooks = Utils.findRequiredViewAsType(source, R.id.authorBooks, "field 'authorBooks'", RecyclerView.class);
        target.loadingItem = Utils.findRequiredViewAsType(source, R.id.shuLoading, "field 'loadingItem'", LoadingItem.class);
        target.titleAuthor = Utils.findRequiredViewAsType(source, R.id.titleAuthor, "field 'titleAuthor'", TextView.class);
        // The back icon is looked up only for its click and is not stored in a field. Its listener
        // is a debouncing one, so a burst of rapid taps produces a single call.
        View view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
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

/*
 * Connects MyFragment to its layout: the constructor finds each required view by id, stores the
 * six the fragment reads in its fields, and sends the clicks of eight views to the fragment's one
 * click method, which branches on the view id. unbind, allowed once, clears the stored target and
 * then those fields.
 */
package com.elnonor.voicebook.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.UserItem;
import com.leestudio.penguin.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; its null state is what marks the bindings as
     * cleared.
     */
    protected MyFragment target;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks this id, and the cast throws if the view is not a
        // UserItem, so a mismatch shows up when the fragment binds; the quoted text names the
        // field in that message.
        view = Utils.findRequiredView(source, R.id.userGender, "field 'userGender' and method 'click'");
        target.userGender = Utils.castView(view, R.id.userGender, "field 'userGender'", UserItem.class);
        // Debounced, so a second tap landing right after the first is dropped; several of these
        // rows open dialogs or recreate the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.userCleanLocal, "field 'userCleanLocal' and method 'click'");
        target.userCleanLocal = Utils.castView(view, R.id.userCleanLocal, "field 'userCleanLocal'", UserItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.userChooseYY, "field 'userChooseYY' and method 'click'");
        target.userChooseYY = Utils.castView(view, R.id.userChooseYY, "field 'userChooseYY'", UserItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        target.tvNowNight = Utils.findRequiredViewAsType(source, R.id.tvNowNight, "field 'tvNowNight'", TextView.class);
        target.daynightIcon = Utils.findRequiredViewAsType(source, R.id.daynightIcon, "field 'daynightIcon'", ImageView.class);
        target.tvSetTitle = Utils.findRequiredViewAsType(source, R.id.tvSetTitle, "field 'tvSetTitle'", TextView.class);

        // The rows from here down have no field in the fragment; they are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.policyItem, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.feedback, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.checkUpdate, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.dayNight, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.userSharoe, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call fails the check above; the click listeners
        // stay on the views.
        this.target = null;

        target.userGender = null;
        target.userCleanLocal = null;
        target.userChooseYY = null;
        target.tvNowNight = null;
        target.daynightIcon = null;
        target.tvSetTitle = null;
    }
}

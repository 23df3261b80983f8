/*
 * Connects SplashActivity's fields and click handler to the inflated layout: each view is looked
 * up by id, cast to its field type, and given a click listener that forwards to target.click.
 * ButterKnife.bind in BaseActivity.onCreate creates this binding after setContentView, so every
 * lookup runs against the splash layout.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.custsetting.SplashWelcon;
import com.leestudio.penguin.R;

public class SplashActivity_ViewBinding implements Unbinder {

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvAppPrivacy, "field 'tvAppPrivacy' and method 'click'");
        target.tvAppPrivacy = Utils.castView(view, R.id.tvAppPrivacy, "field 'tvAppPrivacy'", TextView.class);
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // finished handling the previous one, so a double tap can't call click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        target.viewAppGuide = Utils.findRequiredViewAsType(source, R.id.viewAppGuide, "field 'viewAppGuide'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.itemPeopleSex, "field 'itemPeopleSex' and method 'click'");
        target.itemPeopleSex = Utils.castView(view, R.id.itemPeopleSex, "field 'itemPeopleSex'", SplashWelcon.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.itemPeopleSexLady, "field 'itemPeopleSexLady' and method 'click'");
        target.itemPeopleSexLady = Utils.castView(view, R.id.itemPeopleSexLady, "field 'itemPeopleSexLady'", SplashWelcon.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // skipSplash has no field; only its clicks are routed, and click tells the sources apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.skipSplash, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.click(p0);
            }
        });

    }

    public void unbind() {
    }

}

/*
 * Shows the privacy policy in a WebView under a title bar whose back button closes the screen. The
 * page address is built from a server host saved in preferences under LINK_SERVER, or a default
 * host when none is saved, plus the fixed path /policy.html.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnonor.voicebook.ui.base.BaseActivity;
import com.leestudio.penguin.R;

import app.mvp.base.Presenter;
import app.store.AppPrefs;

/** The privacy policy page, served by the book server. */
public class PolicyActivity extends BaseActivity<Presenter> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PolicyActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.barName)).setText(R.string.policy_title);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // The host is read each time the screen opens, so a changed setting takes effect on the
        // next visit.
        String server = AppPrefs.getInstance().prefs.getString("LINK_SERVER", "api.books.example");
        ((WebView) findViewById(R.id.policyWeb)).loadUrl("http://" + server + "/policy.html");
    }
}

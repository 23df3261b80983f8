package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

/**
 * Binds the search screen views onto ShuSearchActivity fields and routes their clicks to
 * click(View).
 */
public class ShuSearchActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShuSearchActivity_ViewBinding(final ShuSearchActivity target, View source) {
        View view;
        target.shuSearchEdit = c_2.b(source, R.id.shuSearchEdit, "field 'shuSearchEdit'", EditText.class);
        // The clear icon is looked up once so that the same view fills the field and receives the
        // listener.
        view = c_2.a(source, R.id.ivShuSearchClean, "field 'ivShuSearchClean' and method 'click'");
        target.ivShuSearchClean = c_2.a(view, R.id.ivShuSearchClean, "field 'ivShuSearchClean'", ImageView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View source) {
                target.click(source);
            }
        });
        // ivShuSearch is only bound as a field here; no click listener is attached, so the
        // R.id.ivShuSearch branch of click() needs a listener set elsewhere.
        target.ivShuSearch = c_2.b(source, R.id.ivShuSearch, "field 'ivShuSearch'", ImageView.class);
        target.recyclerSearchHot = c_2.b(source, R.id.recyclerSearchHot, "field 'recyclerSearchHot'", RecyclerView.class);
        target.rectckerSearchShu = c_2.b(source, R.id.rectckerSearchShu, "field 'rectckerSearchShu'", RecyclerView.class);
        target.recyclerSearchHistory = c_2.b(source, R.id.recyclerSearchHistory, "field 'recyclerSearchHistory'", RecyclerView.class);
        target.shuLoading = c_2.b(source, R.id.shuLoading, "field 'shuLoading'", LoadingItem.class);
        view = c_2.a(source, R.id.cleanShuSearchHistory, "field 'cleanShuSearchHistory' and method 'click'");
        target.cleanShuSearchHistory = c_2.a(view, R.id.cleanShuSearchHistory, "field 'cleanShuSearchHistory'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View source) {
                target.click(source);
            }
        });
        target.shuSearchHistoryTag = c_2.b(source, R.id.shuSearchHistoryTag, "field 'shuSearchHistoryTag'", TagRootLayout.class);
        target.shuHistoryIsEmpty = c_2.b(source, R.id.shuHistoryIsEmpty, "field 'shuHistoryIsEmpty'", TextView.class);
        // shuSearchDecode is bound as a plain View, so the field must stay declared as View or a
        // supertype.
        target.shuSearchDecode = c_2.a(source, R.id.shuSearchDecode, "field 'shuSearchDecode'");
        c_2.a(source, R.id.ivBack, "method 'click'").setOnClickListener(new b_2() {
            @Override
            public void a(View source) {
                target.click(source);
            }
        });
        // changeHot has no field; it only forwards clicks so the hot list can be resampled.
        c_2.a(source, R.id.changeHot, "method 'click'").setOnClickListener(new b_2() {
            @Override
            public void a(View source) {
                target.click(source);
            }
        });
    }

}

/*
 * Wires the book detail screen's layout into ShuContentActivity: the constructor looks up each
 * required view in source, checks it against the field's class and assigns it, then attaches
 * debounced click listeners. Every listener forwards to the single target.click(View), so the
 * activity must tell the six clickable views apart by id. Only two of them, shuLikeIt and ivBack,
 * are also kept as fields; startVoice, readBook, bookChapterLayout and seeMoreAuthor are reached
 * only through clicks. The layout must already be inflated into source, because each lookup throws
 * when an id is missing.
 */
package com.elnonor.voicebook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnonor.voicebook.view.customtag.TagRootLayout;
import com.elnonor.voicebook.view.custsetting.ExpandableTextView;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.elnonor.voicebook.view.custsetting.ShuInfoLayout;
import com.elnonor.voicebook.view.custsetting.ShuInfoRate;
import com.elnonor.voicebook.view.custsetting.SizeScrollview;
import com.leestudio.penguin.R;

public class ShuContentActivity_ViewBinding implements Unbinder {

    @UiThread
    public ShuContentActivity_ViewBinding(final ShuContentActivity target, View source) {
        // Reused for each view that needs both a field and a listener, so it points at the right
        // view only until its next reassignment.
        View view;
        target.inReadingMan = Utils.findRequiredViewAsType(source, R.id.inReadingMan, "field 'inReadingMan'", ShuInfoLayout.class);
        // The layout id is inReadingRate but the field is ratingScores, so renaming either side
        // means keeping the other in step.
        target.ratingScores = Utils.findRequiredViewAsType(source, R.id.inReadingRate, "field 'ratingScores'", ShuInfoRate.class);
        target.ivBigCover = Utils.findRequiredViewAsType(source, R.id.ivBigCover, "field 'ivBigCover'", ImageView.class);
        target.tvTitleOfChar = Utils.findRequiredViewAsType(source, R.id.tvTitleOfChar, "field 'tvTitleOfChar'", TextView.class);
        target.tvAuthorOfBook = Utils.findRequiredViewAsType(source, R.id.tvAuthorOfBook, "field 'tvAuthorOfBook'", TextView.class);
        target.writterUpdating = Utils.findRequiredViewAsType(source, R.id.writterUpdating, "field 'writterUpdating'", TextView.class);
        // tvCountOfWord is cast to ShuInfoLayout, not TextView, so the layout must declare this id
        // with that class or the type check fails.
        target.tvCountOfWord = Utils.findRequiredViewAsType(source, R.id.tvCountOfWord, "field 'tvCountOfWord'", ShuInfoLayout.class);
        target.lettleTag = Utils.findRequiredViewAsType(source, R.id.lettleTag, "field 'lettleTag'", TextView.class);
        target.expandShuContent = Utils.findRequiredViewAsType(source, R.id.expandShuContent, "field 'expandShuContent'", ExpandableTextView.class);
        target.shuRootTags = Utils.findRequiredViewAsType(source, R.id.shuRootTags, "field 'shuRootTags'", TagRootLayout.class);
        target.tvPreviousChar = Utils.findRequiredViewAsType(source, R.id.tvPreviousChar, "field 'tvPreviousChar'", TextView.class);
        target.tvTimeOfShu = Utils.findRequiredViewAsType(source, R.id.tvTimeOfShu, "field 'tvTimeOfShu'", TextView.class);
        // Lookup and cast are split so that one View instance receives both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.shuLikeIt, "field 'shuLikeIt' and method 'click'");
        target.shuLikeIt = Utils.castView(view, R.id.shuLikeIt, "field 'shuLikeIt'", TextView.class);
        // DebouncingOnClickListener ignores taps on any debounced view until a re-enable task it
        // posts to the main thread has run, so a quick burst of taps calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        // Id singerLoading fills the loading field.
        target.loading = Utils.findRequiredViewAsType(source, R.id.singerLoading, "field 'loading'", LoadingItem.class);
        // These three are bound as plain View, so only View methods such as visibility or
        // background changes are available on them without a cast.
        target.contentBackground = Utils.findRequiredView(source, R.id.contentBackground, "field 'contentBackground'");
        target.sbTop = Utils.findRequiredView(source, R.id.sbTop, "field 'sbTop'");
        target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
        // The action-bar title under id barName is stored as titleTop.
        target.titleTop = Utils.findRequiredViewAsType(source, R.id.barName, "field 'titleTop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'click'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        target.sizeScroller = Utils.findRequiredViewAsType(source, R.id.sizeScroller, "field 'sizeScroller'", SizeScrollview.class);
        target.fstChapterTitle = Utils.findRequiredViewAsType(source, R.id.fstChapterTitle, "field 'fstChapterTitle'", TextView.class);
        target.fstChapterContent = Utils.findRequiredViewAsType(source, R.id.fstChapterContent, "field 'fstChapterContent'", ExpandableTextView.class);
        target.seeAllAuthorBooks = Utils.findRequiredViewAsType(source, R.id.seeAllAuthorBooks, "field 'seeAllAuthorBooks'", TextView.class);
        target.tvLikesex = Utils.findRequiredViewAsType(source, R.id.tvLikesex, "field 'tvLikesex'", TextView.class);
        // Views bound only for clicks are found and given listeners in one chain, and the activity
        // keeps no reference to them.
        Utils.findRequiredView(source, R.id.startVoice, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        Utils.findRequiredView(source, R.id.readBook, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        Utils.findRequiredView(source, R.id.bookChapterLayout, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        Utils.findRequiredView(source, R.id.seeMoreAuthor, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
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

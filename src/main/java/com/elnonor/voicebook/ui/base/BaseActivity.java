/*
 * Shared activity base that applies the saved language, inflates the layout, binds views, wires an
 * optional presenter and then hands over to subclass setup in a fixed order. Subclasses supply the
 * layout id, presenter, view setup and data loading. onCreate calls setupViews before initData, so
 * views are bound and configured by the time data work starts. onResume rereads the gender and
 * night-mode settings, and randomPick and setFullScreen are helpers for subclasses.
 */
package com.elnonor.voicebook.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.elnonor.voicebook.newbeans.main.HomeShopBook;

import app.lang.LocaleUtil;
import app.mvp.base.BasePresenter;
import app.mvp.base.Presenter;
import app.mvp.base.BaseView;
import app.store.AdTimer;
import app.store.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity implements BaseView {

    public T presenter;

    public abstract void setupViews();

    public abstract void initData();

    public abstract T createPresenter();

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so the layout is
        // inflated with strings of the saved language; "zh_tw" is used when no language has been
        // saved.
        LocaleUtil.setLocale(this, AppPrefs.getInstance().prefs.getString("YY_FLAG", "zh_tw"));
        AdTimer.isBoy();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or less skips setContentView.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        presenter = createPresenter();
        // createPresenter may return null, as SplashActivity does; otherwise the presenter is cast
        // to BasePresenter to receive this activity as its view.
        if (presenter != null)
            ((BasePresenter) presenter).view = this;
        setupViews();
        initData();
        setFullScreen(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.start();
    }

    @Override
    public Context getCxt() {
        return this;
    }

    public void refreshSettings() {
        AdTimer.isBoy();
        AdTimer.isNightMode();
    }


    /**
     * The input list itself is returned when it is null or empty, when count is 0, or when count
     * exceeds its size; only the valid cases build a new list, whose order follows the draws
     * rather than the input.
     */
    public List<HomeShopBook> randomPick(List<HomeShopBook> books, int count) {
        if (books != null && !books.isEmpty() && count != 0 && count <= books.size()) {
            Random random = new Random();
            List<Integer> pickedIndices = new ArrayList<>();
            List<HomeShopBook> picked = new ArrayList<>();
            if (count <= 1) {
                picked.add(books.get(random.nextInt(books.size())));
            } else {
                // Redraws make the loop end only after count distinct indices, for example 3 of 5
                // books.
                for (int i = 0; i < count; i++) {
                    int newRandom = random.nextInt(books.size());
                    if (!pickedIndices.contains(newRandom)) {
                        pickedIndices.add(newRandom);
                        picked.add(books.get(newRandom));
                    } else {
                        // index already taken, draw again
                        i--;
                    }
                }
            }
            return picked;
        }
        return books;
    }

    public void setFullScreen(boolean full) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (full) {
                // dark status bar icons on a light background
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
    }

}

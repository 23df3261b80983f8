/*
 * Shared fragment base that creates the presenter and reads the gender and night-mode settings in
 * onCreate, inflates and binds the layout in onCreateView, and then runs subclass setup in
 * onViewCreated. Because onCreate runs before the view exists, isBoy, settingB and presenter are
 * all set when initViews and loadData are called. The settings are read once per fragment
 * instance, so a later change isn't picked up by this class.
 */
package com.elnonor.voicebook.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.elnonor.voicebook.newbeans.main.HomeShopBook;

import app.mvp.base.BasePresenter;
import app.mvp.base.Presenter;
import app.mvp.base.BaseView;
import app.store.AdTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements
        BaseView {
    public T presenter;


    public boolean isBoy;
    public boolean settingB;

    public abstract void loadData(Bundle savedInstanceState);

    public abstract void initViews(Bundle savedInstanceState);

    public abstract T createPresenter();

    public abstract int getLayoutId();

    public View rootView = null;

    @Override
    public Context getCxt() {
        // getContext returns null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBoy = AdTimer.isBoy();
        settingB = AdTimer.isNightMode();
        presenter = createPresenter();
        if (presenter != null)
            ((BasePresenter) presenter).view = BaseFragment.this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.start();
    }


    /**
     * Same selection as BaseActivity.randomPick: the input list comes back unchanged when null,
     * empty, count 0 or count above its size; a count of 1 returns one random book; a larger count
     * returns that many distinct books in draw order.
     */
    public List<HomeShopBook> randomPick(List<HomeShopBook> books, int count) {
        if (books != null && !books.isEmpty() && count != 0 && count <= books.size()) {
            Random random = new Random();
            List<Integer> mCache = new ArrayList<>();
            List<HomeShopBook> temps = new ArrayList<>();
            if (count <= 1) {
                temps.add(books.get(random.nextInt(books.size())));
            } else {
                for (int i = 0; i < (int) Math.ceil(count); i++) {
                    int newRandom = random.nextInt(books.size());
                    if (!mCache.contains(newRandom)) {
                        mCache.add(newRandom);
                        temps.add(books.get(newRandom));
                    } else {
                        // index already taken, draw again
                        i--;
                    }
                }
            }
            return temps;
        }
        return books;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loadData so listeners and views are in place before any loading
        // starts.
        initViews(savedInstanceState);
        loadData(savedInstanceState);
    }


}

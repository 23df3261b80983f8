/*
 * Shows one category's books in four swipeable tabs. start passes the category name and a gender
 * flag, and setupViews builds one ShuTagFragment for each sort order, hot, score, new and over,
 * all with the same category and flag. The tab titles come from the shu_cate_types string array
 * and are handed to RootpagerAdapter together with the pages, so the array's order has to follow
 * the page order.
 */
package com.elnonor.voicebook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnonor.voicebook.adapter.pager.RootpagerAdapter;
import com.elnonor.voicebook.ui.base.BaseActivity;
import com.elnonor.voicebook.ui.fragment.ShuTagFragment;
import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.ads.AdManager;
import app.presenter.PlaceholderPresenter;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShuTagActivity extends BaseActivity {
    //书籍列表页
    public AppTabRootView tagAppTabRoot;//导航栏
    public ViewPager pagerShuCate;
    public TextView barName;//标题
    public LoadingItem loadingOfShu;
    public List<String> categories = new ArrayList<>();
    /**
     * Replaced in setupViews by the KEY_CATE extra, which is null if the caller did not go through
     * start.
     */
    public String category = "";
    public RootpagerAdapter pagerAdapter;
    /**
     * Read from KEY_GENDER_MAN, with false as the default.
     */
    public boolean isMale;

    public static void start(Context c, String title, boolean isLikeMan)
    {
        Intent intent = new Intent(c, ShuTagActivity.class);
        intent.putExtra("KEY_CATE", title);
        intent.putExtra("KEY_GENDER_MAN", isLikeMan);
        c.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shu_cate;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {
        category = getIntent().getStringExtra("KEY_CATE");
        isMale = getIntent().getBooleanExtra("KEY_GENDER_MAN", false);
        String[] types = getResources().getStringArray(R.array.shu_cate_types);
        categories.addAll(Arrays.asList(types));
        // The title shows the translated category, while the fragments still query with the
        // untranslated value.
        barName.setText(AppUtils.translateText(category));
        List<Fragment> pages = new ArrayList<>();
        ShuTagFragment page = new ShuTagFragment();
        page.setQuery(category, "hot", isMale);
        pages.add(page);
        page = new ShuTagFragment();
        page.setQuery(category, "score", isMale);
        pages.add(page);
        page = new ShuTagFragment();
        page.setQuery(category, "new", isMale);
        pages.add(page);
        page = new ShuTagFragment();
        page.setQuery(category, "over", isMale);
        pages.add(page);
        pagerAdapter = new RootpagerAdapter(getSupportFragmentManager(), pages, categories);
        pagerShuCate.setAdapter(pagerAdapter);
        // A limit of 4 covers the three neighbours any of the four pages can have, so every
        // fragment stays alive and keeps its loaded list while the user swipes.
        pagerShuCate.setOffscreenPageLimit(4);
        tagAppTabRoot.setupWithViewPager(pagerShuCate);
        // The loading view is switched to content straight away, since the activity itself fetches
        // nothing.
        loadingOfShu.showContent();
        AdManager.getInstance().showOtherInterstitial(this, "");
    }

    public void clickItem(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }
}

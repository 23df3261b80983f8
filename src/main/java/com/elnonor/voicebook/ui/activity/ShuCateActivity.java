/*
 * Shows the books of one category in four swipeable tabs: popular, well-rated, new and finished.
 * Each tab is a ShuCateFragment that gets the category name, a sort key, the shared tag list and
 * the gender flag. start puts the category and gender into the intent, and setupViews reads them
 * back. setupViews then builds the pager, links it to the tab strip and hides the loading view.
 * initData and the retry button both ask the presenter to reload.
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
import com.elnonor.voicebook.ui.fragment.ShuCateFragment;
import com.elnonor.voicebook.view.apptab.AppTabRootView;
import com.elnonor.voicebook.view.custsetting.LoadingItem;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.mvp.contract.HotRankPresenter;
import app.mvp.contract.HotRankView;
import app.presenter.PlaceholderPresenter;
import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShuCateActivity extends BaseActivity<HotRankPresenter> implements HotRankView {


    // 分类名
    public String cateName = "";
    // 性别
    public boolean isBoy;
    // 排序类型
    public List<String> cateTypes = new ArrayList<>();
    public RootpagerAdapter pagerAdapter;
    public ViewPager pagerShuCate;
    public TextView barName;
    public LoadingItem loadingOfShu;

    public AppTabRootView shuCateAppTabs;

    /**
     * The extra keys here must match the keys read in setupViews, or the screen opens with a null
     * category.
     */
    public static void start(Context context, String cate, boolean isBoy) {
        Intent intent = new Intent(context, ShuCateActivity.class);
        intent.putExtra("KEY_CATE", cate);
        intent.putExtra("KEY_GENDER_BOY", isBoy);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        ((PlaceholderPresenter) presenter).reload();
    }

    @Override
    public void setupViews() {
        Intent intent = getIntent();
        cateName = intent.getStringExtra("KEY_CATE");
        // With no gender extra, the flag defaults to false, so the tabs are set up as non-boy.
        isBoy = intent.getBooleanExtra("KEY_GENDER_BOY", false);
        // These entries go to the pager adapter along with the four fragments below. Keep the
        // array and the fragment list in the same order when you add or remove a tab.
        String[] xx = getResources().getStringArray(R.array.shu_cate_types);
        cateTypes.addAll(Arrays.asList(xx));
        barName.setText(AppUtils.translateText(cateName));
        loadingOfShu.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingOfShu.showLoading();
                ((PlaceholderPresenter) presenter).reload();
            }
        });

        List<Fragment> shuCateFragments = new ArrayList<>();
        // 人气
        ShuCateFragment cateFragment = new ShuCateFragment();
        // The one tagList field, declared further down, is passed to all four fragments, so they
        // share the same list instance.
        cateFragment.setCategory(cateName, "hot", tagList, isBoy);
        shuCateFragments.add(cateFragment);

        // 好评
        ShuCateFragment hotCateFrg = new ShuCateFragment();
        hotCateFrg.setCategory(cateName, "score", tagList, isBoy);
        shuCateFragments.add(hotCateFrg);
        // 新书
        ShuCateFragment newCateFrg = new ShuCateFragment();
        newCateFrg.setCategory(cateName, "new", tagList, isBoy);
        shuCateFragments.add(newCateFrg);

        //完结
        ShuCateFragment overFrg = new ShuCateFragment();
        overFrg.setCategory(cateName, "over", tagList, isBoy);
        shuCateFragments.add(overFrg);

        pagerAdapter = new RootpagerAdapter(getSupportFragmentManager(), shuCateFragments, cateTypes);
        pagerShuCate.setAdapter(pagerAdapter);
        // With four pages and a limit of 4, every tab stays in memory, so switching tabs never
        // recreates a fragment.
        pagerShuCate.setOffscreenPageLimit(4);
        shuCateAppTabs.setupWithViewPager(pagerShuCate);
        // The loading view is hidden as soon as the pager is attached. Each fragment handles its
        // own loading.
        loadingOfShu.hide();

        // An interstitial ad is requested every time the views are set up.
        AdManager.getInstance().showOtherInterstitial(this, "");
    }

    @Override
    public PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    public List<String> tagList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shu_cate;
    }

    /**
     * Only the back icon is routed here, by the view binding.
     */
    public void clickItem(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}

/*
 * View contract that receives rank lists, category home tags and banners through separate methods,
 * plus loading and error states.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.cates.CategoryHomeTags;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.rank.BookRankList;

import app.mvp.base.BaseView;

/**
 * 首页
 */
public interface HomeView extends BaseView
{
    void showRankList(BookRankList rankList);

    void showHomeTags(CategoryHomeTags categoryHomeTags);

    void showBanners(BannerRoot bannerRoot);

    void showLoading();

    void showError();
}

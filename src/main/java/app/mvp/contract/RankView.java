/*
 * View contract that receives hot rank data, hot tags, banners and home shop data through separate
 * methods, each callable on its own, plus loading and error states.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.hotrank.HotRankRoot;
import com.elnonor.voicebook.newbeans.hotrank.HotTagRoot;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.main.HomeShopRoot;

import app.mvp.base.BaseView;

public interface RankView extends BaseView
{
    void showHotRank(HotRankRoot hotRankRoot);

    void showHotTags(HotTagRoot hotTagRoot);

    void showBanners(BannerRoot bannerRoot);

    void showHomeShop(HomeShopRoot shopRoot);

    void showLoading();

    void showError();
}

/*
 * Supplies the app's book data as RxJava Observables from two sources: remote endpoints reached
 * through a Retrofit NetMethod proxy, and JSON files bundled as assets that are parsed on
 * subscription. Each remote method gets its proxy from newApi in NewNetworkBase, so all of them
 * share one OkHttpClient while the Retrofit instance is rebuilt per call. Most remote calls add
 * DEFAULT_KEY as the last argument. Asset methods pick a file by the gender argument and emit one
 * parsed object, then complete.
 */
package com.elnonor.voicebook.newbeans;

import android.os.Build;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.newbeans.cates.BookCategoryList;
import com.elnonor.voicebook.newbeans.cates.CategoryBookData;
import com.elnonor.voicebook.newbeans.cates.CategoryHomeTags;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;
import com.elnonor.voicebook.newbeans.hotrank.HotRankRoot;
import com.elnonor.voicebook.newbeans.hotrank.HotTagRoot;
import com.elnonor.voicebook.newbeans.main.BannerRoot;
import com.elnonor.voicebook.newbeans.main.HomeShopRoot;
import com.elnonor.voicebook.newbeans.rank.BookRankList;
import com.elnonor.voicebook.newbeans.search.SearchHotRoot;
import com.elnonor.voicebook.newbeans.search.SmartSearchList;
import com.elnonor.voicebook.newbeans.self.FavoriteUPInfo;

import app.utils.AppUtils;

import io.reactivex.Observable;

import java.util.List;

import static app.lang.LocaleUtil.DEFAULT_KEY;

/**
 * 联网获取图书列表内容
 */

public class NewNetwork extends NewNetworkBase {

    /**
     * Returns a fresh, stateless object on every call; nothing is cached here, and connection
     * reuse comes only from the shared client in the base class.
     */
    public static NewNetwork instance() {
        return new NewNetwork();
    }

    //获取库首页推荐列表
    public Observable<HomeShopRoot> loadShuShopShu(int type){
        // Retrofit turns the NetMethod interface into a proxy bound to this base URL; the returned
        // Observable sends no request until something subscribes to it.
        return newApi("http://api.bookreader.example").create(NetMethod.class).loadShuShopShu(type,DEFAULT_KEY);
    }

    /**
     * Gender 1 selects banner.json; any other value, including 0 or negative numbers, falls
     * through to bannergirl.json.
     */
    public Observable<BannerRoot> loadShuShopBanner(int gender){
        if (gender == 1){
            //首页banner获取
            return Observable.create(e -> {
                // Runs inside the create lambda, so the asset is read again on every subscription,
                // on whatever thread the subscriber uses; an exception thrown while loading
                // reaches the subscriber as onError.
                BannerRoot root = AppUtils.loadJsonAsset("banner.json",BannerRoot.class);
                e.onNext(root);
                e.onComplete();
            });
        }else {
            return Observable.create(e -> {
                BannerRoot root = AppUtils.loadJsonAsset("bannergirl.json",BannerRoot.class);
                e.onNext(root);
                e.onComplete();
            });
        }
    }
    //获取推荐榜单
    public Observable<HotRankRoot> loadShuShopRank(int gender){
        if (gender == 1){
            return Observable.create(e -> {
                HotRankRoot root = AppUtils.loadJsonAsset("hot_rank1.json",HotRankRoot.class);
                e.onNext(root);
                e.onComplete();
            });
        }else{
            return Observable.create(e -> {
                HotRankRoot root = AppUtils.loadJsonAsset("hot_rank2.json",HotRankRoot.class);
                e.onNext(root);
                e.onComplete();
            });
        }
    }

    //获取热门标签
    public Observable<HotTagRoot> loadShuShopTag(int gender){
        if (gender == 1){
            return Observable.create(e -> {
                HotTagRoot root = AppUtils.loadJsonAsset("hot_tags1.json",HotTagRoot.class);
                e.onNext(root);
                e.onComplete();
            });
        }else{
            return Observable.create(e -> {
                HotTagRoot root = AppUtils.loadJsonAsset("hot_tags2.json",HotTagRoot.class);
                e.onNext(root);
                e.onComplete();
            });
        }
    }

    //加载标签书
    public Observable<BookCategoryList> loadTagShu(int gender,String tag,String major,int start,int limit){
        return newApi("http://api.bookreader.example").create(NetMethod.class).loadTagShu(gender,tag,major,start,limit,DEFAULT_KEY);
    }

    public Observable<BookRankList> loadRankShus(String id, int index){
        // Here DEFAULT_KEY is passed second, ahead of index, so this call's argument order differs
        // from the key-last pattern of the others.
        return newApi("http://api.bookreader.example").create(NetMethod.class).loadRankShus(id, DEFAULT_KEY,index);
    }

    /**
     * The gender check runs inside the lambda, at subscription time; 1 reads searchhot_man.json,
     * any other value reads searchhot_lady.json.
     */
    public Observable<SearchHotRoot> getHotSearch(int gender) {
        return Observable.create(e -> {
            SearchHotRoot root;
            if (gender == 1) {
                root = AppUtils.loadJsonAsset("searchhot_man.json", SearchHotRoot.class);
            } else {
                root = AppUtils.loadJsonAsset("searchhot_lady.json", SearchHotRoot.class);
            }

            // If the parsed root were null, RxJava2 would deliver a NullPointerException through
            // onError instead of emitting it.
            e.onNext(root);
            e.onComplete();
        });
    }

    //获取自动补全
    public Observable<SmartSearchList> getAutoWords(String word) {
        return newApi("http://api.bookreader.example").create(NetMethod.class).getAutoWords(word,DEFAULT_KEY);
    }

    //获取书的内容
    public Observable<Book> getShuContent(String id) {
        return newApi("http://api.bookreader.example").create(NetMethod.class).getShuContent(id,DEFAULT_KEY);
    }

    //获取章节目录
    public Observable<ListChapterRoot> getChaptersData(String bid) {
        String isNewApi;
        // Reports whether the device runs Lollipop or later: for example an API 19 device sends
        // isNewApi "0", while API 21 and above send "1".
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.LOLLIPOP) {
            isNewApi = "0";
        } else {
            isNewApi = "1";
        }
        return newApi("http://api.bookreader.example").create(NetMethod.class)
                .getChaptersData(bid, "chapters", "com.example.reader", isNewApi,DEFAULT_KEY);
    }

    //获取章节正文
    public Observable<BodyOfChapterRoot> getChapterBody(String chapterId) {
        // This request sends only the chapter id; DEFAULT_KEY is not added here.
        return newApi("http://api.bookreader.example").create(NetMethod.class).getChapterBody(chapterId);
    }

    //分类页面
    public Observable<CategoryHomeTags> loadLocalCates(){
        return Observable.create(v -> {
            CategoryHomeTags data = AppUtils.loadJsonAsset("cate_list.json", CategoryHomeTags.class);
            v.onNext(data);
            v.onComplete();
        });
    }
    public Observable<BannerRoot> loadCateTopBanner(int gender){
        // The check is the reverse of the home banners: gender 0 reads banner_shop_boy.json and
        // any other value reads banner_shop_girl.json.
        if (gender == 0){
            return Observable.create(v -> {
                BannerRoot data = AppUtils.loadJsonAsset("banner_shop_boy.json", BannerRoot.class);
                v.onNext(data);
                v.onComplete();
            });
        }else{
            return Observable.create(v -> {
                BannerRoot data = AppUtils.loadJsonAsset("banner_shop_girl.json", BannerRoot.class);
                v.onNext(data);
                v.onComplete();
            });
        }
    }
    public Observable<BookCategoryList> getCateShus(int gender,String major,String minor,String type,int start,int limit){
        return newApi("http://api.bookreader.example").create(NetMethod.class)
                .getCateShus(gender,major,minor,type,start,limit,DEFAULT_KEY);
    }

    //获取我的书架内容
    public Observable<List<FavoriteUPInfo>> getFavoriteBooksUpInfo(String ids) {
        // The first argument is always the fixed string "updated"; ids is forwarded unchanged as a
        // single string.
        return newApi("http://api.bookreader.example").create(NetMethod.class).getFavoriteBooksUpInfo("updated",ids,DEFAULT_KEY);
    }

    public Observable<CategoryBookData> getShuList(String id){
        // Gson maps the response into CategoryBookData, so only its books list is kept.
        return newApi("http://api.bookreader.example").create(NetMethod.class).getShuList(id,DEFAULT_KEY);
    }


}

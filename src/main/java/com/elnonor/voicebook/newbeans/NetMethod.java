/*
 * Declares the Retrofit service for the book API: each method maps to one GET endpoint and returns
 * an RxJava Observable of the parsed response type. Endpoint paths come from NewNetLinks as
 * absolute URLs, so they override any Retrofit base URL, and @Path placeholders such as {bookId}
 * are filled from the matching argument. Query parameters are appended by name, and Retrofit
 * leaves out a query whose value is null. getChapterBody is the one call whose whole address is
 * supplied at call time through @Url.
 */
package com.elnonor.voicebook.newbeans;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.newbeans.cates.BookCategoryList;
import com.elnonor.voicebook.newbeans.cates.CategoryBookData;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;
import com.elnonor.voicebook.newbeans.main.HomeShopRoot;
import com.elnonor.voicebook.newbeans.rank.BookRankList;
import com.elnonor.voicebook.newbeans.search.SmartSearchList;
import com.elnonor.voicebook.newbeans.self.FavoriteUPInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Calling a method sends nothing until the returned Observable is subscribed; each call then runs
 * on the OkHttp client given to Retrofit, so an interceptor like AppHeader added there can still
 * rewrite these absolute hosts.
 */
public interface NetMethod {

    //获取网络书籍列表数据
    @GET(NewNetLinks.CATEGORY_BOOK_DATA_LIST)
    Observable<BookCategoryList> getCateShus(@Query("gender") int sex, @Query("type") String key, @Query("major") String major, @Query("minor") String minor, @Query("start") int start, @Query("limit") int limit, @Query("language") String language);

    //获取书籍整个章节表
    @GET(NewNetLinks.CHA_LIST_DATA)
    Observable<ListChapterRoot> getChaptersData(@Path("bookId") String bookId, @Query("view") String view, @Query("appName") String appName, @Query("https") String https, @Query("language") String language);

    //获取书籍排行榜列表内容
    @GET(NewNetLinks.BOOK_RANKS)
    Observable<BookRankList> loadRankShus(@Query("rankid") String type, @Query("language") String language, @Query("gender") int sex);

    //获取推荐的畅销书籍
    @GET(NewNetLinks.HOME_SHOP)
    Observable<HomeShopRoot> loadShuShopShu(@Query("type") int type, @Query("language") String language);

    //获取标签书
    @GET(NewNetLinks.BOOK_OF_TAG_LIST)
    Observable<BookCategoryList> loadTagShu(@Query("gender") int sex, @Query("type") String key, @Query("tags") String tag, @Query("start") int start, @Query("limit") int limit, @Query("language") String language);

    //获取搜索结果书籍列表
    @GET(NewNetLinks.BOOKS_OF_SEARCH)
    Observable<CategoryBookData> getShuList(@Query("query") String key, @Query("language") String language);

    //获取智能搜索列表
    @GET(NewNetLinks.SMART_SEARCH)
    Observable<SmartSearchList> getAutoWords(@Query("query") String key, @Query("language") String language);

    //获取书籍详细内容
    @GET(NewNetLinks.DETAIL_BOOK_DATA)
    Observable<Book> getShuContent(@Path("bookId") String bookId, @Query("language") String language);

    //获取收藏书籍的更新信息
    @GET(NewNetLinks.FAVORITE_BOOKS_INFO_UP)
    Observable<List<FavoriteUPInfo>> getFavoriteBooksUpInfo(@Query("view") String view, @Query("id") String id, @Query("language") String language);

    //获取章节内容
    @GET
    Observable<BodyOfChapterRoot> getChapterBody(@Url String ChaUrl);

}

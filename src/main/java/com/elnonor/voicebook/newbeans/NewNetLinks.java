/*
 * Collects the book API's absolute endpoint URLs, used as the GET paths in NetMethod, along with a
 * few host and link strings.
 */
package com.elnonor.voicebook.newbeans;

public class NewNetLinks {
    /**
     * Every endpoint below is spelled out in full on plain http at this host; AppHeader may switch
     * it to https and another host at request time.
     */
    public static final String BASE_LINK = "http://api.books.example";
    /**
     * Same text that AppHeader searches for and replaces with the LINK_SERVER pref.
     */
    public static final String BASE_REMOTE = "api.books.example";

    ///////////////////首页链接


    public static final String HOME_SHOP = "http://api.books.example/recommend/find";


    ///////////////////////////////////////接口链接
    //书籍类别列表
    public static final String CATEGORY_BOOK_DATA_LIST = "http://api.books.example/cate/list";
    //书籍章节列表数据
    public static final String CHA_LIST_DATA = "http://api.books.example/chapters/{bookId}";
    //选书里面的按书名搜索
    public static final String BOOKS_OF_SEARCH = "http://api.books.example/search/result";
    //选书里面的书籍排行榜
    public static final String BOOK_RANKS = "http://api.books.example/topnew/list";
    //选书智能搜索
    public static final String SMART_SEARCH = "http://api.books.example/search/suggest";
    //书的详细信息
    public static final String DETAIL_BOOK_DATA = "http://api.books.example/info/{bookId}";
    //获取追更的更新信息
    public static final String FAVORITE_BOOKS_INFO_UP = "http://api.books.example/bookcase/check";
    //标签书籍的链接
    public static final String BOOK_OF_TAG_LIST = "http://api.books.example/tag/list";

    public static final String BASE_URL1 = "api.";

    /**
     * The one https address in this class.
     */
    public static final String USERPOLICY = "https://sites.google.com/view/example-privacy";


}

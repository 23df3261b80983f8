/*
 * Serializable wrapper holding a list of HomeShopBook entries for popular searches.
 */
package com.elnonor.voicebook.newbeans.search;

import com.elnonor.voicebook.newbeans.main.HomeShopBook;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索列表
 */
public class SearchHotRoot implements Serializable {
    public List<HomeShopBook> data;
}

/*
 * Plain holder for four separate ranking lists of HomeShopBook entries, read through its public
 * fields.
 */
package com.elnonor.voicebook.newbeans.hotrank;

import com.elnonor.voicebook.newbeans.main.HomeShopBook;

import java.util.List;

/**
 * 热门排行榜信息
 */
public class HotRankRoot {
    public List<HomeShopBook> hotrank1;
    public List<HomeShopBook> hotrank2;
    public List<HomeShopBook> hotrank3;
    public List<HomeShopBook> hotrank4;

}

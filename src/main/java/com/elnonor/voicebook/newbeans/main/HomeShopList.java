/*
 * Groups the two HomeShopBook lists, list_hot and list_over, under one object.
 */
package com.elnonor.voicebook.newbeans.main;

import java.util.List;

/**
 * 发现列表信息
 */
public class HomeShopList {
    public List<HomeShopBook> list_hot;
    public List<HomeShopBook> list_over;
}

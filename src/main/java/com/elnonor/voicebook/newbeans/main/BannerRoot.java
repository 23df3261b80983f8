/*
 * Wraps the list of HomeBanner entries shown as carousel items.
 */
package com.elnonor.voicebook.newbeans.main;

import java.util.List;

/**
 * 书籍轮播图类型
 */
public class BannerRoot {
    public List<HomeBanner> data;//轮播图列表

}

package com.elnonor.voicebook.newbeans.main;

//轮播图的信息
public class HomeBanner {
    /**
     * All fields are plain strings, with no parsing or validation done here.
     */
    public String id;//轮播图类型id
    public String name;//轮播图说明
    public String pictureUrl;//轮播图的图片地址
    public String intro;//轮播图的介绍
}

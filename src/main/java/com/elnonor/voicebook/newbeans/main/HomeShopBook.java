package com.elnonor.voicebook.newbeans.main;

/**
 * 书城主界面信息
 */
public class HomeShopBook {
    /**
     * The word field is an int, so a missing value reads as 0 rather than null.
     */
    public String _id;//书籍id

    public String bookName;//书籍名称

    public String subCate;//小类型

    public int word;//平均单词

    public String intro;//介绍

    public String cover;//封面地址

    public String authorName;//作者名字

    public int follower;//收藏数

    public double score;//评分
}

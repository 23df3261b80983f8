package com.elnonor.voicebook.newbeans.rank;

import java.io.Serializable;

/**
 * 书籍排行榜的信息
 */
public class BookRank implements Serializable {
    /**
     * Like HomeShopBook but without a word count. Serializable, so it can travel in a Bundle.
     */
    public String _id;//书籍id

    public String bookName;//书籍名称

    public String subCate;//小类型

    public String intro;//介绍

    public String cover;//封面地址

    public String authorName;//作者名字

    public int follower;//收藏数

    public double score;//评分
}

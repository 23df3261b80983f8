package com.elnonor.voicebook.newbeans.global;

import java.io.Serializable;

/**
 * 全文共通的书籍信息
 */
public class GlobalBook implements Serializable {

    /**
     * Holds the same book fields as the list beans, with avergeWord used for the word count.
     * Serializable, so it can be passed between screens.
     */
    public String _id;//书籍id

    public String bookName;//书籍名称

    public String subCate;//小类型

    public int avergeWord;//平均单词

    public String intro;//介绍

    public String type;//大类型

    public String cover;//封面地址

    public String authorName;//作者名字

    public String updateTime;//最后更新时间

    public int follower;//收藏数

    public double score;//评分

}

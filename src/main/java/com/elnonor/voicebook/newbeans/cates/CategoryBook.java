/*
 * One book in a category listing, as filled by Gson: id, cover, names, major and sub category,
 * intro, last chapter, gender, a fractional score, follower and word counts, and tags.
 */
package com.elnonor.voicebook.newbeans.cates;

import java.io.Serializable;
import java.util.List;

/**
 * 分类列表中的图书
 */

public class CategoryBook implements Serializable{
    public String _id;
    public String cover;
    public String bookName;
    public String authorName;
    public String bigCate;
    public String subCate;
    public String intro;
    public String lastChapter;
    public String gender;
    public double score;
    public int follower;
    public int word;
    public List<String> tags;
}

/*
 * Category book listing that pairs a total count with CategoryBook entries, filled by Gson for
 * loadTagShu and getCateShus.
 */
package com.elnonor.voicebook.newbeans.cates;

import java.io.Serializable;
import java.util.List;

/**
 * 图书分类列表
 */

public class BookCategoryList implements Serializable{

    public int total;
    public List<CategoryBook> books;
}

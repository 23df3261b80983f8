package com.elnonor.voicebook.newbeans.cates;

import java.io.Serializable;

/**
 * One sort item under a category: its name, book count and cover.
 */
public class CateItemData implements Serializable{
    public String name;
    public int bookCount;
    //封面
    public String cover;
}

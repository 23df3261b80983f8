package com.elnonor.voicebook.newbeans.cates;

import java.io.Serializable;
import java.util.List;

/**
 * One category entry for the category page, with its name, book count, tags and sort items.
 */
public class CateHomeItem implements Serializable{

    public String classname;
    public int bookCount;
    public List<String> tags;
    public List<CateItemData> sorts;
}

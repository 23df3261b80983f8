package com.elnonor.voicebook.newbeans.cates;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed from cate_list.json by loadLocalCates into separate male and female category lists.
 */
public class CategoryHomeTags implements Serializable{

    public List<CateHomeItem> male;
    public List<CateHomeItem> female;
}

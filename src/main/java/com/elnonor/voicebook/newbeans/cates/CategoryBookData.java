package com.elnonor.voicebook.newbeans.cates;

import com.elnonor.voicebook.newbeans.global.GlobalBook;

import java.io.Serializable;
import java.util.List;

/**
 * Book list returned by getShuList, holding GlobalBook entries parsed through Gson.
 */
public class CategoryBookData implements Serializable{

    public List<GlobalBook> books;
}

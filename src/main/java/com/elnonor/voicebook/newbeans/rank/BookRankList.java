/*
 * Serializable wrapper around a list of BookRank entries for ranking screens.
 */
package com.elnonor.voicebook.newbeans.rank;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍排行榜的信息
 */
public class BookRankList implements Serializable {
    public List<BookRank> books;
}

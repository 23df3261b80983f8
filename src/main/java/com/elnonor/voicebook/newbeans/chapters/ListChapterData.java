/*
 * Chapter list of one book with its id; firstTime stays an empty string when the JSON omits that
 * key.
 */
package com.elnonor.voicebook.newbeans.chapters;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;

import java.util.List;

/**
 * 图书章节目录内容
 */

public class ListChapterData{

    public List<ChapterInfo> chapterList;
    public String _id;
    public String firstTime = "";
}

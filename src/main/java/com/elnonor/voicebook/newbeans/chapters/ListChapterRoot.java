package com.elnonor.voicebook.newbeans.chapters;

/**
 * Response wrapper for getChaptersData: an ok flag, the chapter data and a message.
 */
public class ListChapterRoot {

    public boolean ok;
    public ListChapterData chapterCon;
    public String msg;
}

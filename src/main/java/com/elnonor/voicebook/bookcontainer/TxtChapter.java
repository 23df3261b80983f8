package com.elnonor.voicebook.bookcontainer;

import java.util.ArrayList;
import java.util.List;

import app.reader.pagination.TextPage;

/**
 * One chapter laid out into pages, with its load status.
 */
public class TxtChapter {
    public enum Status { LOADING, FINISH, ERROR, EMPTY, CATEGORY_EMPTY, CHANGE_SOURCE }

    public Status status = Status.LOADING;
    public String errorMessage;
    public int index;
    /**
     * Empty until laid out, and getPageCount is then 0.
     */
    public List<TextPage> pages = new ArrayList<>();
    /** Offsets, in the chapter's page text, where each paragraph ends; ascending. */
    public List<Integer> paragraphLengthList = new ArrayList<>();
    public int pageNumber;

    /**
     * index is -1 for a chapter that is not in the chapter list.
     */
    public TxtChapter(int index) {
        this.index = index;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getPageCount() {
        return pages.size();
    }

    /** The page at {@code i}, or null when there is none. */
    public TextPage getPage(int i) {
        return i >= 0 && i < pages.size() ? pages.get(i) : null;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}

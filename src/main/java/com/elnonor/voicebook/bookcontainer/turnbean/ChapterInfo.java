/*
 * Describes one chapter entry by link, title, id, list index and a start and end position.
 * getHasCache asks ChapterCacheUtils whether this entry is cached.
 */
package com.elnonor.voicebook.bookcontainer.turnbean;

import app.cache.util.ChapterCacheUtils;

public class ChapterInfo {
    public String link;
    public String title;
    public String id;
    public int currIndex;
    //开始位置
    public Long start;
    //结束位置
    public Long end;

    public ChapterInfo() {
    }

    public ChapterInfo(String link, String title, String id, int currIndex, Long start, Long end) {
        this.link = link;
        this.title = title;
        this.id = id;
        this.currIndex = currIndex;
        this.start = start;
        this.end = end;
    }

    /**
     * Takes title before link, the reverse of the field order, and leaves id, start and end null
     * and currIndex at 0.
     */
    public ChapterInfo(String title, String link) {
        this.link = link;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    /**
     * Computed on every call and never stored, so the answer comes wholly from
     * ChapterCacheUtils.hasChapter for this object at that moment.
     */
    public Boolean getHasCache() {
        return ChapterCacheUtils.hasChapter(this);
    }

    /**
     * Returns the same value as getTitle.
     */
    public String getDurChapterName() {
        return title;
    }
}

/*
 * Mutable record linking a chapter's URL, position, timestamp and id to an optional loaded
 * BodyOfChapter, whose body getDurChapterContent exposes. The fields are public and also reachable
 * through the accessors, and the no-argument constructor leaves every one of them null.
 */
package com.elnonor.voicebook.bookcontainer.turnbean;

public class BodyOfChapterRoot {
    public String id;
    public String chaUrl;
    public Integer chaPos;
    public Long timeMillis;

    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public BodyOfChapterRoot(String chaUrl, Integer chaPos, Long timeMillis, String id) {
        this.chaUrl = chaUrl;
        this.chaPos = chaPos;
        this.timeMillis = timeMillis;
        this.id = id;
    }

    public BodyOfChapterRoot() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChaUrl() {
        return chaUrl;
    }

    public void setChaUrl(String chaUrl) {
        this.chaUrl = chaUrl;
    }

    public Integer getChaPos() {
        return chaPos;
    }

    public void setChaPos(Integer chaPos) {
        this.chaPos = chaPos;
    }

    /**
     * Stays null until a caller assigns it, because no constructor or setter here fills it.
     */
    public BodyOfChapter chapter;


    /**
     * Returns an empty string instead of null while no chapter is attached; once one is attached,
     * its body is returned as is and may itself be null.
     */
    public String getDurChapterContent() {
        if (chapter == null) {
            return "";
        } else {
            return chapter.body;
        }
    }
}

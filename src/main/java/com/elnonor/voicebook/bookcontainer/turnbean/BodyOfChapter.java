/*
 * Plain public holder for one chapter's title and body text.
 */
package com.elnonor.voicebook.bookcontainer.turnbean;

public class BodyOfChapter {
    public String title;
    public String body;
}

package com.elnonor.voicebook.newbeans.self;

public class FavoriteUPInfo {
    public String _id;//书籍id
    public String lastChapter;//最后更新章节
    public String updateTime;//更新时间
    public String authorName;//作者名字
    /**
     * firstTime and chaptersCount default to an empty string and 0, so an entry with no update
     * still has usable values.
     */
    public String firstTime = "";//上一次更新时间
    public int chaptersCount = 0;//更新章节个数
}

package com.elnonor.voicebook.fontdownload;

/** A font of the reader's font list and its download state. */
public class FontItem {
    public String name;
    public String link;
    public String fileName;
    public String path;
    public int id;
    public int progress;
    /**
     * These are separate flags. This class sets no rule that links downloaded, downloading and
     * selected.
     */
    public boolean downloaded;
    public boolean downloading;
    public boolean selected;
}

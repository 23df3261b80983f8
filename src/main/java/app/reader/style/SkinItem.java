package app.reader.style;

/**
 * One reader skin: background (colour resource, or image resource when isImage), the colour
 * that goes with it, thumbnail, text colour, name and description.
 */
public class SkinItem {
    /**
     * Fields start at Java defaults (0, false, null), and nothing here checks them.
     */
    public int index;
    public boolean isImage;
    public int background;
    public int backgroundImage;
    public int thumb;
    public int fontColor;
    public String name;
    public String content;
    public boolean selected;
}

/*
 * Public, mutable row model with a title, subtitle, id, index and a selected flag.
 */
package app.model.data;

public class ItemInfo {

    public String title;
    public String subtitle;
    public String id;
    public int index;
    public boolean selected;

    /**
     * Leaves subtitle and id null and index at 0.
     */
    public ItemInfo(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    /**
     * Leaves id null and index at 0; only the five-argument constructor sets those two.
     */
    public ItemInfo(String title, boolean selected, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
    }

    public ItemInfo(String title, boolean selected, String subtitle, int index, String id) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.index = index;
        this.selected = selected;
    }
}

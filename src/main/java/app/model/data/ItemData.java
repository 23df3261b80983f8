/*
 * Mutable item record of name, path, count and an enabled flag, all held in public fields.
 */
package app.model.data;

public class ItemData
{
    public String name;
    public String path;
    public int count;
    public boolean enabled;

    public ItemData(String name, String path, int count) {
        this.name = name;
        this.path = path;
        this.count = count;
    }

    /**
     * This constructor leaves name null; the other one leaves enabled false.
     */
    public ItemData(String path, boolean enabled, int count) {
        this.count = count;
        this.path = path;
        this.enabled = enabled;
    }
}

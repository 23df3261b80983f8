/*
 * Reads the stored font color for one skin index, returning 0 when none is stored.
 */
package app.reader.style;

import app.store.AppPrefs;

public class FontColorStore {

    public static int getFontColor(int id) {
        return AppPrefs.getInstance().getInt("FONT_COLOR_WORD" + id, 0);
    }
}

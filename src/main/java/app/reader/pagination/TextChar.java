package app.reader.pagination;

import android.graphics.Point;

/** One character of a page with its box, for selection. */
public class TextChar {
    public char character;
    public float width;
    /**
     * The corners and index stay null and 0 until set.
     */
    public Point topLeft, topRight, bottomLeft, bottomRight;
    public int index;
}

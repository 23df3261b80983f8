/*
 * Mutable holder for a width, a height, a ratio and a scale, all set together by the constructor.
 */
package app.view.widget;

public class ViewSpec {
    public int width;
    public int height;
    public float ratio;
    public float scale;

    public ViewSpec( int width, int height, float ratio, float scale) {
        this.width = width;
        this.height = height;
        this.ratio = ratio;
        this.scale = scale;
    }
}

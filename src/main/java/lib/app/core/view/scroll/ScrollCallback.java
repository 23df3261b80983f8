/*
 * Receives the new vertical scroll offset, as SizeScrollview passes it.
 */
package lib.app.core.view.scroll;

public interface ScrollCallback {
    void onScrollChanged(int scrollY);
}

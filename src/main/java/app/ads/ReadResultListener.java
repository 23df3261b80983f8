/*
 * Single-method callback that receives a Range.
 */
package app.ads;

import app.model.data.Range;

public interface ReadResultListener {

    void onResult(Range range);
}

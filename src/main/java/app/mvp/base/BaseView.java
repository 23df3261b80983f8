/*
 * Common view contract that exposes an Android Context through getCxt.
 */
package app.mvp.base;

import android.content.Context;

public interface BaseView
{
    Context getCxt();
}

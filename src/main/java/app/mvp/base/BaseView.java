package app.mvp.base;

import android.content.Context;

public interface View2
{
    /**
     * Context used by presenters that only hold this view.
     */
    Context getCxt();
}

/*
 * A single shared Runnable that shows a string resource toast when run; the private constructor
 * keeps INSTANCE the only instance.
 */
package app.presenter;

import com.leestudio.penguin.R;

import app.utils.AppUtils;

public final class LikeFailedNotifier implements Runnable {
    public static final LikeFailedNotifier INSTANCE = new LikeFailedNotifier();

    @Override
    public final void run() {
        AppUtils.showToastRes(R.string.like_shu_failed);
    }

    private LikeFailedNotifier() {}
}

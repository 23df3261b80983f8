/*
 * Rating prompt: the user picks stars, and onRatingChanged records a whole-number score and
 * replaces the hint finger with a message. onSubmit either prompts the user to rate or saves
 * "RATE_FLAG", then sends 5 stars to onRateHigh and any lower score to onRateLow. Back presses and
 * outside taps are disabled, which leaves dismissal to onSubmit and onCloseClick, with the close
 * button possibly shown only after a delay.
 */
package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnonor.voicebook.view.ratingbar.BaseRatingBar;
import com.elnonor.voicebook.view.ratingbar.RotationRatingBar;
import com.leestudio.penguin.R;

import app.ads.PulseAnimator;
import app.ads.ThreadPool;
import app.store.AppPrefs;
import app.utils.AppUtils;

public class RateDialog extends BaseDialog {
    public interface RateListener {
        void onRateHigh();
        void onRateLow();
    }

    public RotationRatingBar ratingBar;
    public TextView scoreText;
    public ImageView fingerView;
    public ImageView closeButton;
    public boolean rated;
    public int score;

    public RateDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bag_rate;
    }

    @Override
    public void initViews(View view) {
        fingerView = view.findViewById(R.id.ivBegRateFinger);
        closeButton = view.findViewById(R.id.ivBegRateClose);
        scoreText = view.findViewById(R.id.tvBegRateScore);
        ratingBar = view.findViewById(R.id.rateBarBegRate);

        // When "SHOW_RETE_DELAY" is unset or true, the close button appears 2000 ms after the
        // views are bound; when it is false, the button shows at once.
        if (AppPrefs.getInstance().prefs.getBoolean("SHOW_RETE_DELAY", true)) {
            Runnable runnable = () -> closeButton.setVisibility(View.VISIBLE);
            ThreadPool.mainHandler.postDelayed(runnable, 2000L);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            final WindowManager windowManager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The width is 85% of the screen width in pixels, so 1080 px gives (int) 918.0 = 918;
            // the height wraps the content.
            window.setLayout((int) (metrics.widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void onSubmit(RateListener rateListener, View view) {
        // Until a rating arrives, submit only shows a toast and pulses the finger, and the dialog
        // stays open.
        if (!rated) {
           AppUtils.showToastRes(R.string.please_beg_your_score);
           PulseAnimator animator = PulseAnimator.Holder.instance;
           animator.playPulse(fingerView);
        } else {
            AppPrefs appPrefs = AppPrefs.getInstance();
            appPrefs.editor.putBoolean("RATE_FLAG", true);
            appPrefs.editor.commit();
            if (score == 5) {
                rateListener.onRateHigh();
            } else {
                rateListener.onRateLow();
            }
            dismiss();
        }
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    public void onRatingChanged(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        rated = true;
        // The cast truncates, so 4.5 stars becomes 4 and counts as low in onSubmit; only a full 5
        // counts as high.
        score = (int) rating;
        scoreText.setVisibility(View.VISIBLE);
        fingerView.setVisibility(View.GONE);
        scoreText.setText(score == 5? R.string.like_please : R.string.please_keep_doing);
    }
}

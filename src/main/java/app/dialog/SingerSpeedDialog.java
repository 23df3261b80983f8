/*
 * Bottom sheet with a 0–100 speed slider that starts at the stored "SINGER_SPEED" value, or 40 if
 * none is stored. A new value is saved and passed to speedListener only when the user releases the
 * slider, not while dragging.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.leestudio.penguin.R;

import app.store.AppPrefs;

public class SingerSpeedDialog extends BaseDialog {
    public SpeedListener speedListener;

    public AppCompatSeekBar speedBar;

    public ImageView closeButton;

    public SingerSpeedDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_turn_singer_speed;
    }

    @Override
    public void initViews(View view) {
        speedBar = view.findViewById(R.id.singerSbSpeed);
        speedBar.setMax(100);
        // The value is stored as a string, so stored text that is not an integer makes parseInt
        // throw here.
        speedBar.setProgress(Integer.parseInt(AppPrefs.getInstance().prefs.getString("SINGER_SPEED", "40")));
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Left empty, so positions passed through during a drag are neither saved nor
            // reported.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Zero is raised to 1, so dragging to the far left stores "1" and reports 1, while
                // the bar itself still shows 0.
                if (progress < 1) progress = 1;

                AppPrefs appPrefs = AppPrefs.getInstance();
                appPrefs.editor.putString("SINGER_SPEED", String.valueOf(progress));
                appPrefs.editor.commit();
                // speedListener must be set before the slider is first released, because it is
                // called here without a null check.
                speedListener.onSpeedChanged(progress);
            }
        });
        closeButton = view.findViewById(R.id.ivSingerSpeedClose);
        closeButton.setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.DialogIn;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_bgm);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface SpeedListener {
        void onSpeedChanged(int speed);
    }
}

/*
 * Acts only when the bar is released. It turns the bar position into a scroll speed, stores it in
 * the shared ReadStyle and in preferences, and notifies the auto-turn callback.
 */
package app.book.core.view;

import android.widget.SeekBar;

import com.elnonor.voicebook.pagesetview.PaperAutoTurn;

import app.reader.style.ReadStyle;
import app.store.AppPrefs;

/** The auto-turn speed bar: letting go stores the speed (the inverse of the bar) and applies it. */
public class AutoTurnSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final PaperAutoTurn autoTurn;

    public AutoTurnSeekListener(PaperAutoTurn autoTurn) {
        this.autoTurn = autoTurn;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Inverted and scaled to 0..50000: progress 100 gives 0, and progress 20 gives
        // (80/100)*50000 = 40000.
        int speed = (int) ((100 - seekBar.getProgress()) / 100f * 50000);
        ReadStyle.getInstance().scrollSpeed = speed;
        AppPrefs.getInstance().putInt("SCROLLSPEED", speed);
        // The callback may be unset; the speed is still saved either way.
        if (autoTurn.callback != null) autoTurn.callback.onProgressChanged(speed);
    }
}

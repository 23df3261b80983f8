/*
 * Applies brightness live while the user drags and writes it to the settings only when the drag
 * ends.
 */
package app.book.core.ui;

import android.widget.SeekBar;

import com.elnonor.voicebook.pagesetview.PaperStyle;

/** The reader's brightness bar: a drag sets the screen brightness and stops following the system. */
public class LightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PaperStyle style;

    public LightSeekBarListener(PaperStyle style) {
        this.style = style;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code is ignored, so only a user drag turns off following the system
        // brightness.
        if (!fromUser) return;
        style.setScreenBrightness(progress);
        // The setting and the switch's selected state are both cleared so the flag and the UI
        // agree.
        style.settings.setFollowSystem(false);
        style.systemSwitch.setSelected(false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved once on release rather than at every drag step.
        style.settings.setBrightness(seekBar.getProgress());
    }
}

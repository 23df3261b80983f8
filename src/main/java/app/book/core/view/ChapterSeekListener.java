/*
 * Sends the chapter bar's position to the root view's callback only when the drag ends, so
 * positions passed during the drag cause no jump.
 */
package app.book.core.view;

import android.widget.SeekBar;

import com.elnonor.voicebook.pagesetview.PaperRootView;

/** The reader's chapter bar: letting go jumps to the chapter. */
public class ChapterSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final PaperRootView rootView;

    public ChapterSeekListener(PaperRootView rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Passes raw progress; the callback maps it to a chapter and must be set.
        rootView.callback.onChapterProgress(seekBar.getProgress());
    }
}

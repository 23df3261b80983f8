package app.reader.core.ui.paper;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** The reader's top bar has slid in. */
public class TopInListener extends PaperAnimationListener {
    /**
     * Adds nothing: all callbacks stay empty.
     */
    public TopInListener(PaperActivity activity) {
        super(activity);
    }
}

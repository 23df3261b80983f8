package app.reader.core.ui.paper;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** The like button has slid in. */
public class RightInListener extends PaperAnimationListener {
    /**
     * Adds nothing: all callbacks stay empty.
     */
    public RightInListener(PaperActivity activity) {
        super(activity);
    }
}

package app.reader.core.ui.paper;

import com.elnonor.voicebook.ui.activity.PaperActivity;

/** The reader's bottom menu has slid in. */
public class BottomInListener extends PaperAnimationListener {
    /**
     * Nothing is overridden. PaperAnimationListener's behaviour applies as it is.
     */
    public BottomInListener(PaperActivity activity) {
        super(activity);
    }
}

package app.view;

import com.elnonor.voicebook.bookcontainer.ContentPage;
import com.elnonor.voicebook.view.SingerContentView;

/** Page touches of the listening view: pages turn freely and a centre tap does nothing. */
public class TouchListener implements ContentPage.PageTouchListener {
    private final SingerContentView view;

    public TouchListener(SingerContentView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch() {
        return true;
    }

    @Override
    public void center() {
    }
}

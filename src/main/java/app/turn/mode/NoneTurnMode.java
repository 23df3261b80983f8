/*
 * Turns pages with no transition: drawContent shows the current bitmap unchanged, and startAnim
 * clears running right after the parent starts, so only the resting page is drawn.
 */
package app.turn.mode;

import android.graphics.Canvas;
import android.view.View;

public class NoneTurnMode extends BitmapTurnMode {


    public NoneTurnMode(int width, int height, View view, TouchListener touchListener){
        super(width,height,view,touchListener);
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawBitmap(pages.get(1), 0,0,null);
    }

    @Override
    public void startAnim() {
        super.startAnim();
        running = false;
    }
}

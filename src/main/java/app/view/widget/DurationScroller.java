/*
 * Every scroll started on this Scroller lasts the given duration in ms. The five-argument overload
 * ignores its time argument, and the constructor value replaces the 1000 ms default.
 */
package app.view.widget;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    public int duration = 1000;

    public DurationScroller (Context context, int duration){
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);        //使用固定的滚动时长
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int time) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}

/*
 * Drags the float view's content view with the finger and, on release, slides it to the nearer
 * side. Every event writes shared state on the DragFloatView: isDragging, the content view's
 * layout, and on DOWN and MOVE the raw lastX/lastY used by the next MOVE. A move first clamps the
 * current bounds to the parent, letting the view overhang each side by edgeOffset, then shifts
 * them by the finger's raw delta. UP and CANCEL return early, so they leave lastX/lastY unchanged.
 */
package app.common.ui.view.floatmenu;

import android.view.MotionEvent;
import android.view.View;

import com.elnonor.voicebook.view.folatmenu.DragFloatView;

public class DragTouchListener implements View.OnTouchListener {

    public final DragFloatView floatView;

    public DragTouchListener(DragFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                floatView.isDragging = true;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                floatView.isDragging = true;
                int top = floatView.contentView.getTop(); // 上边框到父视图上边的距离
                int left = floatView.contentView.getLeft(); // 左边框到父视图左边的距离
                int bottom = floatView.contentView.getBottom(); // 底边框到父视图上边的距离
                int right = floatView.contentView.getRight(); // 右边框到父视图左边的距离
                // The delta is measured from the raw position stored at the end of the previous
                // DOWN or MOVE, so the first move after a touch-down is measured from the down
                // point.
                int offsetX = (int) (event.getRawX() - floatView.lastX);
                int offsetY = (int) (event.getRawY() - floatView.lastY);

                // Clamping applies to the bounds before this event's offset is added, so the
                // laid-out result can still pass an edge by this event's delta.
                if (top < 0) {// 触碰到顶部的上边框，重置上下的值
                    top = 0;
                    bottom = floatView.contentView.getHeight();
                }

                int parentHeight = floatView.getHeight();
                if (bottom > parentHeight) {// 触碰到底部的下边框，重置上下的值
                    bottom = parentHeight;
                    top = parentHeight - floatView.contentView.getHeight();
                }

                int parentWidth = floatView.getWidth();

                // edgeOffset lets the view hang outside the parent horizontally: with edgeOffset
                // 20, left may go as low as -20, and right as high as the parent width plus 20.
                if (left < -floatView.edgeOffset) {// 触碰到屏幕左边，重置左右的值
                    left = -floatView.edgeOffset;
                    right = floatView.contentView.getWidth() - floatView.edgeOffset;
                }

                if (right > parentWidth + floatView.edgeOffset) {// 触碰到屏幕右边，重置左右的值
                    right = parentWidth + floatView.edgeOffset;
                    left = parentWidth - floatView.contentView.getWidth() + floatView.edgeOffset;
                }
                floatView.contentView.layout(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                floatView.isDragging = false;
                // This is the left value at which the content view is horizontally centred: parent
                // 1080 and content 200 give 440, so a left below 440 snaps to the left side.
                int screenHalf = (floatView.getWidth() - floatView.contentView.getWidth()) / 2;

                // 松手后贴向较近的一侧，时长按剩余距离计算
                if (floatView.contentView.getLeft() < screenHalf) {
                    int childLeft = floatView.contentView.getLeft();
                    int distance = childLeft + floatView.edgeOffset;
                    int range = screenHalf + floatView.edgeOffset;
                    // The duration scales with the remaining distance to the target left of
                    // -edgeOffset, capped near 500 ms at centre: edgeOffset 20, left 200 and
                    // screenHalf 440 give 500*220/460 = 239 ms.
                    int time = 500 * distance / range;
                    floatView.slideTo(floatView.contentView, floatView.contentView.getLeft(), -floatView.edgeOffset, time);
                } else {
                    int rightEdge = (floatView.getWidth() + floatView.edgeOffset);
                    // Distance from the current right edge to the right snap position, parent
                    // width plus edgeOffset; multiplying by 500 before dividing keeps integer
                    // precision.
                    int distance = rightEdge - floatView.contentView.getRight();
                    int scaled = distance * 500;
                    int range = screenHalf + floatView.edgeOffset;
                    int time = scaled / range;
                    floatView.slideTo(floatView.contentView, floatView.contentView.getLeft(),  floatView.getWidth() - floatView.contentView.getWidth() + floatView.edgeOffset, time);
                }
                // Returning here skips the lastX/lastY update below.
                return true;
            }
            default:
                return true;
        }

        // Stored raw coordinates are the base for the next ACTION_MOVE's offset.
        floatView.lastX = (int) event.getRawX();
        floatView.lastY = (int) event.getRawY();
        return true;
    }

}

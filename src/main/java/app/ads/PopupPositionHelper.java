/*
 * Computes an on-screen x and y for a popup next to an anchor view, placing it below the anchor
 * unless the space beneath is smaller than the popup's measured height. Screen size comes from two
 * static fields that callers set; until they do, 1080 by 1920 pixels is assumed.
 */
package app.ads;

import android.view.View;

/**
 * 弹出窗口定位计算辅助类。
 */
public class PopupPositionHelper {

    /**
     * 计算弹出窗口相对锚点视图显示在上方或下方时的位置。
     *
     * @param anchorView 锚点视图，弹出窗口将相对于其定位
     * @param popupView  需要定位的弹出窗口视图
     * @return int[2]，[0] 为 x 坐标，[1] 为 y 坐标
     */
    public static int[] computePopupLocation(View anchorView, View popupView) {
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorHeight = anchorView.getHeight();

        int screenHeight = PopupPositionHelper.screenHeight != -1 ? PopupPositionHelper.screenHeight : 1920;
        int screenWidth = PopupPositionHelper.screenWidth != -1 ? PopupPositionHelper.screenWidth : 1080;

        // 测量弹出窗口尺寸
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the popup's natural size, with no limit from the
        // screen.
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        // 锚点下方空间不足时显示在上方
        boolean showAbove = screenHeight - anchorLocation[1] - anchorHeight < popupHeight;
        // Example: screen height 1920, anchor top 1700 and anchor height 100 leave 120 pixels
        // below; a 200-pixel popup goes above at y = 1500.
        if (showAbove) {
            // x is the same in both branches: with width 1080, anchor x 300 and popup width 400 it
            // is 1080 - 300 - 200 = 580.
            location[0] = screenWidth - anchorLocation[0] - popupWidth / 2;
            location[1] = anchorLocation[1] - popupHeight;
        } else {
            location[0] = screenWidth - anchorLocation[0] - popupWidth / 2;
            location[1] = anchorLocation[1] + anchorHeight;
        }
        return location;
    }

    /** 屏幕宽度（像素），-1 表示未设置 */
    public static int screenWidth = -1;
    /** 屏幕高度（像素），-1 表示未设置 */
    public static int screenHeight = -1;
}

/*
 * Lays a full-screen layer over the activity's decor view, with a translucent dim view first and
 * the menu above it, pinned to the start or end edge. Set position before calling setMenuView,
 * because the menu's gravity is fixed when it is added. open shows the layer, brings it to the
 * front and slides the menu in; close hides it at once with no animation. The opened flag, read by
 * both isOpen and isOpened, changes only through these two calls.
 */
package com.elnonor.voicebook.view.custsetting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.drawer.listener.DrawerToggleListener;

/**
 * A drawer laid over the activity's content: its menu slides in from the side over a dim layer,
 * and a tap on the layer closes it.
 */
public class LeftDrawerView extends FrameLayout {
    public enum Positon { LEFT, RIGHT }

    public Positon position = Positon.LEFT;
    private final View dim;
    private View menu;
    private int menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean opened;

    public LeftDrawerView(Context context) {
        super(context);
        dim = new View(context);
        dim.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        dim.setOnClickListener(new DrawerToggleListener(this));
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setMenuView(Activity activity, View view) {
        if (menu != null) removeView(menu);
        menu = view;
        // Clickable, so taps on the menu stop there instead of falling through to the dim layer
        // beneath.
        menu.setClickable(true);
        addView(menu, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT,
                position == Positon.LEFT ? Gravity.START : Gravity.END));
        // The layer is attached to the decor view only the first time; later calls just swap the
        // menu.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setMenuWidth(int width) {
        menuWidth = width;
        if (menu != null) menu.getLayoutParams().width = width;
        requestLayout();
    }

    public void open() {
        opened = true;
        setVisibility(VISIBLE);
        bringToFront();
        if (menu != null) {
            // The menu starts one menu width off-screen on its own side and animates back to 0 in
            // 200 ms.
            menu.setTranslationX(position == Positon.LEFT ? -menuWidth : menuWidth);
            menu.animate().translationX(0).setDuration(200).start();
        }
    }

    public void close() {
        opened = false;
        setVisibility(GONE);
    }

    public boolean isOpen() {
        return opened;
    }

    public boolean isOpened() {
        return opened;
    }
}

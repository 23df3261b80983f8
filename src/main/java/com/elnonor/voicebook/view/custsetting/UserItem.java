/*
 * Builds a horizontal row from the android:text attribute of its XML tag: a title that takes the
 * spare width, a right-aligned value set through setContentValue, and an arrow icon.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leestudio.penguin.R;

/** A settings row: its title (android:text), a value on the right and an arrow. */
public class UserItem extends LinearLayout {
    private final TextView valueView;

    public UserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(context);
        // Takes the raw attribute string first; with null attrs the title stays empty.
        titleView.setText(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        int textRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        // When android:text names a string resource, the raw value is only the reference, so the
        // resource's text replaces it; a literal string leaves the resource value at 0.
        if (textRes != 0) titleView.setText(textRes);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.mipmap.icon_arrow);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContentValue(String value) {
        valueView.setText(value);
    }
}

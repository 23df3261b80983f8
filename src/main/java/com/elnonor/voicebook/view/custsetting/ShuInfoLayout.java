/*
 * Stacks two centred text views vertically, a larger value above a smaller unit, each set through
 * its own setter.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A book statistic: a large value over a small unit. */
public class ShuInfoLayout extends LinearLayout {
    /**
     * Protected, so subclasses can reach them: 18 sp for the value and 12 sp for the unit.
     */
    protected final TextView valueView;
    protected final TextView unitView;

    public ShuInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        unitView = new TextView(context);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The order of addView puts the value above the unit; subclasses add further rows below.
        addView(valueView);
        addView(unitView);
    }

    public void setShuInfoValue(String value) {
        valueView.setText(value);
    }

    public void setShuInfoUnit(String unit) {
        unitView.setText(unit);
    }
}

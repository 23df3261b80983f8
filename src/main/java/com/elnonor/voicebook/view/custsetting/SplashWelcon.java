/*
 * Builds a centred, clickable column of picture, title, subtitle and check mark, choosing girl or
 * boy resources from the view's id. setSplashSelect keeps the selected state and the check icon in
 * step.
 */
package com.elnonor.voicebook.view.custsetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leestudio.penguin.R;

/** A gender choice on the splash guide (the lady one by its id), with a selected mark. */
public class SplashWelcon extends LinearLayout {
    private final ImageView check;

    public SplashWelcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // The View constructor has already read android:id, so the id can be checked here; any id
        // other than itemPeopleSexLady gets the boy resources.
        boolean lady = getId() == R.id.itemPeopleSexLady;
        ImageView picture = new ImageView(context);
        picture.setImageResource(lady ? R.mipmap.ic_splash_sex_girl : R.mipmap.ic_splash_sex_boy);
        TextView title = new TextView(context);
        title.setText(lady ? R.string.novel_girl : R.string.novel_boy);
        TextView type = new TextView(context);
        type.setText(lady ? R.string.novel_girl_type : R.string.novel_boy_type);
        check = new ImageView(context);
        addView(picture);
        addView(title);
        addView(type);
        addView(check);
        setSplashSelect(false);
    }

    public void setSplashSelect(boolean selected) {
        // setSelected also passes the state down to the child views, so selector drawables follow
        // it.
        setSelected(selected);
        check.setImageResource(selected ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
    }
}

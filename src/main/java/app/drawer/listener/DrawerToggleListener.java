/*
 * Click listener that closes the LeftDrawerView when it reports itself open; a click while the
 * drawer is closed does nothing.
 */
package app.drawer.listener;

import android.view.View;

import com.elnonor.voicebook.view.custsetting.LeftDrawerView;

public class DrawerToggleListener implements View.OnClickListener {

    public final LeftDrawerView drawer;

    public DrawerToggleListener(LeftDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        if (drawer.isOpened()) {
            drawer.close();
        }
    }

}

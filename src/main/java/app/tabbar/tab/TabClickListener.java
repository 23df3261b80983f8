/*
 * Click handler bound to one tab position. A click on the tab at the bar's selectedPosition is
 * reported as a reselect. A click on any other tab selects it through selectTab and then notifies
 * the select listener.
 */
package app.tabbar.tab;

import android.view.View;

import com.elnonor.voicebook.view.bottomnavigationbar.BottomNavigationBar;
import com.elnonor.voicebook.view.bottomnavigationbar.BottomNavigationBar.OnTabListener;

public class TabClickListener implements View.OnClickListener {
    public final int position;
    public final BottomNavigationBar bar;

    public TabClickListener(BottomNavigationBar bar, int position) {
        this.bar = bar;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position == bar.selectedPosition) {
            ((OnTabListener) bar.reselectListener).onTabReselected(position);
        } else {
            bar.selectTab(position, true);
            // The listener is called after selectTab has run for this position.
            bar.selectListener.onTabSelected(position);
        }
    }

}

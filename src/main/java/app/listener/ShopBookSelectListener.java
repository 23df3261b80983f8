/*
 * Single callback receiving the HomeShopBook that was selected.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.main.HomeShopBook;

public interface ShopBookSelectListener
{
    void onShopBookSelected(HomeShopBook shopBook);
}

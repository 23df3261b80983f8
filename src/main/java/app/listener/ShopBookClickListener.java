/*
 * Single callback receiving the HomeShopBook that was clicked.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.main.HomeShopBook;

public interface ShopBookClickListener
{
    void onShopBookClick(HomeShopBook shopBook);
}

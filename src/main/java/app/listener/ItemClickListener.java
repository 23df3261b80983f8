/*
 * Single callback receiving the ItemData that was clicked.
 */
package app.listener;

import app.model.data.ItemData;

public interface ItemClickListener
{
    void onItemClick(ItemData itemData);
}

/*
 * Single callback that passes on an ItemData for an action.
 */
package app.listener;

import app.model.data.ItemData;

public interface ItemActionListener
{
    void onItemAction(ItemData itemData);
}

/*
 * Reports a changed ItemInfo along with its binding adapter position.
 */
package app.listener;

import app.model.data.ItemInfo;

public interface ItemChangeListener
{
    void onItemChanged(int bindingAdapterPosition, ItemInfo bean);
}

/*
 * Single callback receiving the category item data that was clicked.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.cates.CateItemData;

public interface CateItemClickListener
{
    void onCateItemClick(CateItemData itemData);
}

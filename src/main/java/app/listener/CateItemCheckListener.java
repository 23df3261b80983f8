/*
 * Reports a category item together with its new checked state.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.cates.CateItemData;

public interface CateItemCheckListener
{
    void onCateItemChecked(CateItemData itemData, boolean isChecked);
}

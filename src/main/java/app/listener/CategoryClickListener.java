/*
 * Single callback receiving the CategoryBook whose entry was clicked.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.cates.CategoryBook;

public interface CategoryClickListener
{
    void onCategoryClick(CategoryBook catBook);
}

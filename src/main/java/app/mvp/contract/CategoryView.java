/*
 * View contract that shows a CategoryBookData result and shows or hides a loading indicator.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.cates.CategoryBookData;

import app.mvp.base.BaseView;

public interface CategoryView extends BaseView
{
    void showCategoryBook(CategoryBookData bookData);

    void showLoading();

    void hideLoading();
}

/*
 * View contract that shows a category list flagged as level one or not, plus loading and error
 * states.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.cates.BookCategoryList;

import app.mvp.base.BaseView;

public interface BookCategoryListView extends BaseView
{
    void showCategoryList(BookCategoryList list, boolean isLevel1);

    void showLoading();

    void showError();
}

/*
 * View contract that shows a category list with a level-one flag, or an empty state or an error
 * state.
 */
package app.mvp.contract;

import com.elnonor.voicebook.newbeans.cates.BookCategoryList;

import app.mvp.base.BaseView;

// 书分类页面
public interface BookCategoryView extends BaseView
{
    void showBookCategories(BookCategoryList list, boolean isLevel1);

    void showEmpty();

    void showError();
}

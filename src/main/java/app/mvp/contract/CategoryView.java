package app.mvp.contract;

import com.elnonor.voicebook.newbeans.cates.CategoryBookData;

import app.mvp.base.View2;

public interface CategoryView extends View2
{
    void showCategoryBook(CategoryBookData bookData);

    void showLoading();

    void hideLoading();
}

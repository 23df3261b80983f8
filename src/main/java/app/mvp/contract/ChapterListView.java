/*
 * View contract that receives a chapter list, a chapter body paired with its chapter id, and book
 * info, and that shows or hides loading.
 */
package app.mvp.contract;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.newbeans.Book;
import com.elnonor.voicebook.newbeans.chapters.ListChapterRoot;

import app.mvp.base.BaseView;

public interface ChapterListView extends BaseView
{
    void showChapterList(ListChapterRoot chapterRoot);
    void showChapterBody(BodyOfChapterRoot chapterRoot, String chapterId);
    void showBookInfo(Book book);

    void showLoading();

    void hideLoading();
}

/*
 * View contract fed a book, its chapter list, its favorite state, text messages and a loading
 * state, each through a separate method.
 */
package app.mvp.contract;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.newbeans.Book;

import java.util.List;

import app.mvp.base.BaseView;

/**
 * 书籍详情页
 */
public interface BookDetailView extends BaseView
{
    void setFavorite(boolean favorite);
    void showBook(Book book);
    void showBookChapters(Book book, List<ChapterInfo> bookTurnBeans);
    void showMessage(String message);
    void showLoading();
}

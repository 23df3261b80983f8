/*
 * Callbacks for selecting a book, acting on it by type, and loading state.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.Book;

/**
 * 书籍点击反馈接口
 */
public interface BookActionListener
{
    void onBookSelected(Book book);

    void onBookAction(Book book, int type);

    void onLoading();

    void onLoaded();
}

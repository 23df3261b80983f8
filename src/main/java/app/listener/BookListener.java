/*
 * Single callback that receives the book that has been chosen.
 */
package app.listener;

import com.elnonor.voicebook.newbeans.Book;

/**
 * 监听书籍选择
 */
public interface BookListener {
    void onBookChosen(Book book);
}

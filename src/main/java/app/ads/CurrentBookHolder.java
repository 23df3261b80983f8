/*
 * Process-wide holder of one book; isCurrent matches other books against it by their _id.
 */
package app.ads;

import android.text.TextUtils;

import com.elnonor.voicebook.newbeans.Book;

/** The book being read aloud now. */
public class CurrentBookHolder {
    private static final CurrentBookHolder instance = new CurrentBookHolder();

    public Book book;

    public static CurrentBookHolder getInstance() {
        return instance;
    }

    public boolean isCurrent(Book other) {
        // False when either book is null; TextUtils.equals treats two null ids as equal.
        return book != null && other != null && TextUtils.equals(book._id, other._id);
    }
}

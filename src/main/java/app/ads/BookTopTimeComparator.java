package app.ads;

import android.text.TextUtils;

import com.elnonor.voicebook.newbeans.Book;

import java.util.Comparator;

/**
 * 按置顶时间排序
 */

public class BookTopTimeComparator  implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Book book1 = (Book) o1;
        Book book2 = (Book) o2;
        // Books that are not pinned compare by readTime, with the latest first and a book never
        // read last.
        if(TextUtils.isEmpty(book1.topTime) && TextUtils.isEmpty(book2.topTime)){
            return new BookReadTimeComparator().compare(book1, book2);
        }
        // Two pinned books compare by topTime, with the latest pin first.
        if(!TextUtils.isEmpty(book1.topTime) && !TextUtils.isEmpty(book2.topTime)) {
            return book2.topTime.compareTo(book1.topTime);
         }
        // A pinned book always sorts before one that is not pinned.
        if(!TextUtils.isEmpty(book1.topTime)){
            return -1;
        }
        return 1;
    }

}

package app.ads;

import android.text.TextUtils;

import com.elnonor.voicebook.newbeans.Book;

import java.util.Comparator;

/**
 * 按阅读时间排序
 */

public class BookReadTimeComparator  implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Book book1 = (Book) o1;
        Book book2 = (Book) o2;
        // The two times are taken crosswise, so a later readTime string sorts first.
        String time1 = book2.readTime;
        String time2 = book1.readTime;
        if(time1 != null && time2 != null)
           return time1.compareTo(time2);
        // When either time is null, a book with a topTime goes before one without. Otherwise the
        // book with a time goes first, and two books with no time are equal.
        boolean topped1 = !TextUtils.isEmpty(book1.topTime);
        if(topped1 != !TextUtils.isEmpty(book2.topTime)){
            return topped1 ? -1 : 1;
        }
        if(time1 == time2) return 0;
        return book1.readTime == null ? 1 : -1;
    }

}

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
        // When either time is null, book1 goes first only if it has a topTime. Otherwise it goes
        // after book2.
        if(!TextUtils.isEmpty(book1.topTime)){
            return -1;
        }
        return 1;
    }

}

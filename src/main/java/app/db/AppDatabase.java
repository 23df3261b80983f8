/*
 * Opens the main database file lazily, once per process, and exposes its book and chapter DAOs
 * from a single session.
 */
package app.db;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.dbresponse.gen.BookDao;
import com.elnonor.voicebook.dbresponse.gen.ChapterInfoDao;
import com.elnonor.voicebook.dbresponse.gen.DaoMaster;
import com.elnonor.voicebook.dbresponse.gen.DaoSession;

/**
 * The main database: every opened book (on the shelf when readed is set) and the chapter lists.
 */
public class AppDatabase {
    public static volatile AppDatabase instance;

    public final BookDao bookDao;
    public final ChapterInfoDao chapterDao;

    public static AppDatabase getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside the lock stops two threads from opening the file twice.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) instance = new AppDatabase(DaoMaster.open(BaseApplication.instance, "penguin.db"));
            }
        }
        return instance;
    }

    private AppDatabase(DaoSession session) {
        bookDao = session.getBookDao();
        chapterDao = session.getChapterInfoDao();
    }
}

/*
 * Opens the history database file lazily, once, with the same double-checked locking as
 * AppDatabase, and exposes only its book DAO.
 */
package app.db;

import com.elnonor.voicebook.BaseApplication;
import com.elnonor.voicebook.dbresponse.gen.BookDao;
import com.elnonor.voicebook.dbresponse.gen.DaoMaster;

/**
 * The reading history: a second database file with the same schema as AppDatabase.
 */
public class BookDatabase {
    public static volatile BookDatabase instance;

    public final BookDao bookDao;

    public static BookDatabase getInstance() {
        if (instance == null) {
            synchronized (BookDatabase.class) {
                if (instance == null) instance = new BookDatabase();
            }
        }
        return instance;
    }

    private BookDatabase() {
        // Opened on the first getInstance call, using the application instance as the context.
        bookDao = DaoMaster.open(BaseApplication.instance, "history.db").getBookDao();
    }
}

/*
 * Holds one DAO for each of the three entity types of a database opened by DaoMaster. Each DAO
 * gets its own clone of the master's DaoConfig, with a new identity scope of the requested type,
 * so sessions do not share cached entities. The DAOs are also registered by entity class, so the
 * base session's generic insert, load and delete calls can find them.
 */
package com.elnonor.voicebook.dbresponse.gen;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;
import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;
import com.elnonor.voicebook.newbeans.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final BookDao bookDao;
    private final ChapterInfoDao chapterInfoDao;
    private final BodyOfChapterRootDao bodyOfChapterRootDao;

    @SuppressWarnings("unchecked")
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        bookDao = new BookDao(config(daoConfigMap, BookDao.class, type), this);
        chapterInfoDao = new ChapterInfoDao(config(daoConfigMap, ChapterInfoDao.class, type), this);
        bodyOfChapterRootDao = new BodyOfChapterRootDao(config(daoConfigMap, BodyOfChapterRootDao.class, type), this);
        registerDao(Book.class, (AbstractDao<Book, ?>) bookDao);
        registerDao(ChapterInfo.class, chapterInfoDao);
        registerDao(BodyOfChapterRoot.class, bodyOfChapterRootDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<?> daoClass,
                                    IdentityScopeType type) {
        // Cloning leaves the master's config untouched. If a DAO class is missing from DaoMaster's
        // list, map.get returns null and this line throws.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public ChapterInfoDao getChapterInfoDao() {
        return chapterInfoDao;
    }

    public BodyOfChapterRootDao getBodyOfChapterRootDao() {
        return bodyOfChapterRootDao;
    }
}

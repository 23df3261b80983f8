/*
 * Defines and opens the greenDAO database for BookDao, ChapterInfoDao and BodyOfChapterRootDao.
 * createAllTables writes one CREATE TABLE statement for each DAO from its DaoConfig, and
 * OpenHelper runs it when the file is first created. The constructor registers the same DAO
 * classes, so newSession can give their configs to a DaoSession.
 */
package com.elnonor.voicebook.dbresponse.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Schema of the app's databases: one table for each DAO, its columns taken from the DAO's
 * Properties in column order.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Table creation, dropping and DAO registration all walk this list in order.
     */
    @SuppressWarnings("unchecked")
    static final List<Class<? extends AbstractDao<?, ?>>> DAO_CLASSES = Arrays.asList(
            (Class<? extends AbstractDao<?, ?>>) (Class<?>) BookDao.class, ChapterInfoDao.class, BodyOfChapterRootDao.class);

    public static void createAllTables(Database db, boolean ifNotExists) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) {
            DaoConfig config = new DaoConfig(db, daoClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                    .append('"').append(config.tablename).append("\" (");
            for (Property property : config.properties) {
                // Ordinal 0 is the first column, so only later columns get a leading comma. For
                // example, two properties give "A" INTEGER PRIMARY KEY, "B" TEXT.
                if (property.ordinal > 0) sql.append(", ");
                sql.append('"').append(property.columnName).append("\" ").append(columnType(property.type));
                if (property.primaryKey) sql.append(" PRIMARY KEY");
            }
            db.execSQL(sql.append(");").toString());
        }
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) {
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + new DaoConfig(db, daoClass).tablename + "\"");
        }
    }

    /**
     * Maps a property's Java type to a column type: String to TEXT, float or double (boxed or
     * primitive) to REAL, and any other type, such as long or boolean, to INTEGER.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == Float.class || type == Float.TYPE || type == Double.class || type == Double.TYPE) return "REAL";
        return "INTEGER";
    }

    /** Opens (and creates on first use) the database file {@code name}. */
    public static DaoSession open(Context context, String name) {
        // Asking for a writable database makes OpenHelper run onCreate or onUpgrade before the
        // session is built.
        return new DaoMaster(new OpenHelper(context, name).getWritableDb()).newSession();
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) registerDaoClass(daoClass);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session identity scope, so loading the same row twice in one
        // session gives the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

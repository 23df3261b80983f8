/*
 * Maps Book objects to and from rows of the BOOK table for greenDAO, which has 48 columns, each
 * described by a Property in the nested Properties class. Writes go through either bindValues
 * overload, which fills statement parameters 1 to 48. Reads go through readEntity, which builds a
 * new Book or overwrites an existing one from cursor columns offset+0 to offset+47. The text _id
 * column is the primary key, and readKey, getKey, hasKey and updateKeyAfterInsert all use it
 * rather than a SQLite row id. All five mapping places share one column order, so a column that is
 * added or moved must change in each.
 */
package com.elnonor.voicebook.dbresponse.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elnonor.voicebook.newbeans.Book;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AbstractDao is used here without type arguments, so every entity parameter arrives as Object and
 * each override casts it to Book. Passing any other type throws ClassCastException.
 */
public class BookDao extends AbstractDao {
    /**
     * Name of the table whose columns are the column names given in Properties.
     */
    public static final String TABLENAME = "BOOK";

    /**
     * Each Property is built from its ordinal, Java type, field name, a primary-key flag and a
     * column name. The ordinal, not where the line sits in this class, fixes the column position,
     * which is why the declarations below run out of order (Ok 1, Intro 2, TopTime 3, Check 4).
     * Ordinal n is bound at statement index n+1 and read from cursor column offset+n.
     */
    public static class Properties {
        public static final Property Ok = new Property(1, Boolean.TYPE, "ok", false, "OK");
        public static final Property Intro = new Property(2, String.class, "intro", false, "INTRO");
        public static final Property Check = new Property(4, Boolean.TYPE, "check", false, "CHECK");
        /**
         * Worked example of the ordinal rule: CategoryId has ordinal 26, so both bindValues
         * overloads bind it at index 27 and both readEntity methods read it from offset + 26 with
         * getInt.
         */
        public static final Property CategoryId = new Property(26, Integer.TYPE, "categoryId", false, "CATEGORY_ID");
        public static final Property ChapterId = new Property(44, Long.TYPE, "chapterId", false, "CHAPTER_ID");
        public static final Property ChapterName = new Property(35, String.class, "chapterName", false, "CHAPTER_NAME");
        public static final Property ChapterNum = new Property(36, Integer.TYPE, "chapterNum", false, "CHAPTER_NUM");
        public static final Property ChaptersCount = new Property(22, Integer.TYPE, "chaptersCount", false, "CHAPTERS_COUNT");
        public static final Property ClearCacheFlag = new Property(23, Boolean.TYPE, "clearCacheFlag", false, "CLEAR_CACHE_FLAG");
        public static final Property ReadChapter = new Property(13, Integer.TYPE, "readChapter", false, "READ_CHAPTER");
        public static final Property CommentNum = new Property(45, Integer.TYPE, "commentNum", false, "COMMENT_NUM");
        public static final Property CurrChar = new Property(14, Integer.TYPE, "currChar", false, "CURR_CHAR");
        public static final Property CurrChaName = new Property(16, String.class, "currChaName", false, "CURR_CHA_NAME");
        public static final Property CurrPage = new Property(15, Integer.TYPE, "currPage", false, "CURR_PAGE");
        public static final Property CreateBy = new Property(37, String.class, "createBy", false, "CREATE_BY");
        public static final Property CreatedAt = new Property(39, String.class, "createdAt", false, "CREATED_AT");
        public static final Property CreatedTime = new Property(42, String.class, "createdTime", false, "CREATED_TIME");
        public static final Property DeletedAt = new Property(41, String.class, "deletedAt", false, "DELETED_AT");
        public static final Property DestPath = new Property(25, String.class, "destPath", false, "DEST_PATH");
        /**
         * Score is the only Float.TYPE property. It is written with bindDouble, where the float
         * widens exactly to a double, and read back with getFloat, so the stored float value
         * returns unchanged.
         */
        public static final Property Score = new Property(31, Float.TYPE, "score", false, "SCORE");
        public static final Property Follower = new Property(33, Integer.TYPE, "follower", false, "FOLLOWER");
        public static final Property IsAdd = new Property(17, Boolean.TYPE, "isAdd", false, "IS_ADD");
        public static final Property AuthorName = new Property(7, String.class, "authorName", false, "AUTHOR_NAME");
        public static final Property BookStatus = new Property(28, String.class, "bookStatus", false, "BOOK_STATUS");
        public static final Property BookHasUpdate = new Property(18, Boolean.TYPE, "bookHasUpdate", false, "BOOK_HAS_UPDATE");
        public static final Property BookName = new Property(5, String.class, "bookName", false, "BOOK_NAME");
        public static final Property Readed = new Property(19, Boolean.TYPE, "readed", false, "READED");
        public static final Property Cover = new Property(8, String.class, "cover", false, "COVER");
        public static final Property Heat = new Property(32, Integer.TYPE, "heat", false, "HEAT");
        public static final Property FirstTime = new Property(12, String.class, "firstTime", false, "FIRST_TIME");
        public static final Property CategoryName = new Property(27, String.class, "categoryName", false, "CATEGORY_NAME");
        public static final Property ReadTime = new Property(9, String.class, "readTime", false, "READ_TIME");
        public static final Property RealSize = new Property(20, Integer.TYPE, "realSize", false, "REAL_SIZE");
        public static final Property TopTime = new Property(3, String.class, "topTime", false, "TOP_TIME");
        public static final Property UpdatedAt = new Property(40, String.class, "updatedAt", false, "UPDATED_AT");
        public static final Property LastChapter = new Property(6, String.class, "lastChapter", false, "LAST_CHAPTER");
        public static final Property SubCate = new Property(24, String.class, "subCate", false, "SUB_CATE");
        /**
         * _id is the only property with the primary-key flag set, and it is a String. The key
         * therefore comes from the Book itself and not from a row id assigned on insert.
         */
        public static final Property _id = new Property(0, String.class, "_id", true, "_ID");
        public static final Property HasRead = new Property(21, Integer.TYPE, "hasRead", false, "HAS_READ");
        public static final Property IsEnd = new Property(29, Integer.TYPE, "isEnd", false, "IS_END");
        public static final Property UpdateTime = new Property(11, String.class, "updateTime", false, "UPDATE_TIME");
        public static final Property UpdatedTime = new Property(43, String.class, "updatedTime", false, "UPDATED_TIME");
        public static final Property UpdateBy = new Property(38, String.class, "updateBy", false, "UPDATE_BY");
        public static final Property Pictur_images = new Property(46, String.class, "pictur_images", false, "PICTUR_IMAGES");
        public static final Property Protagonist = new Property(30, String.class, "protagonist", false, "PROTAGONIST");
        public static final Property Word = new Property(34, Integer.TYPE, "word", false, "WORD");
        /**
         * ReadMills and ChapterId are the only Long.TYPE properties. They are read back with
         * getLong, while the Integer.TYPE properties are read with getInt.
         */
        public static final Property ReadMills = new Property(10, Long.TYPE, "readMills", false, "READ_MILLS");
        public static final Property Sex = new Property(47, Integer.TYPE, "sex", false, "SEX");
    }

    /**
     * Both arguments go unchanged to AbstractDao, which holds the table metadata from config and
     * the owning session.
     */
    public BookDao(DaoConfig config, DaoSession dB) {
        super(config, dB);
    }

    /**
     * Returning true tells the base class that an existing Book instance may be refilled in place,
     * which is what the three-argument readEntity does.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Fills a prepared insert or update statement from a Book. Index k receives the property whose
     * ordinal is k-1, which matches the cursor offset that readEntity uses for that same column.
     */
    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        Book book = (Book) entity;
        // The statement can be reused across rows. Null strings are skipped below rather than
        // bound, so without this clear the previous Book's value would stay at that index instead
        // of NULL.
        statement.clearBindings();
        // Like every String field, _id is bound only when non-null, so a Book with no key leaves
        // parameter 1 NULL.
        String _id = book.get_id();
        if (_id != null) {
            statement.bindString(1, _id);
        }
        // Booleans are stored as 1 or 0. readEntity turns them back with getShort(...) != 0, so
        // any nonzero stored value reads as true.
        statement.bindLong(2, book.getOk() ? 1 : 0);
        String intro = book.getIntro();
        if (intro != null) {
            statement.bindString(3, intro);
        }
        String topTime = book.getTopTime();
        if (topTime != null) {
            statement.bindString(4, topTime);
        }
        statement.bindLong(5, book.getCheck() ? 1 : 0);
        String bookName = book.getBookName();
        if (bookName != null) {
            statement.bindString(6, bookName);
        }
        String lastChapter = book.getLastChapter();
        if (lastChapter != null) {
            statement.bindString(7, lastChapter);
        }
        String authorName = book.getAuthorName();
        if (authorName != null) {
            statement.bindString(8, authorName);
        }
        String cover = book.getCover();
        if (cover != null) {
            statement.bindString(9, cover);
        }
        String readTime = book.getReadTime();
        if (readTime != null) {
            statement.bindString(10, readTime);
        }
        // Primitive fields (long, int, boolean, float) are bound unconditionally, so this method
        // never leaves their columns NULL.
        statement.bindLong(11, book.getReadMills());
        String updateTime = book.getUpdateTime();
        if (updateTime != null) {
            statement.bindString(12, updateTime);
        }
        String firstTime = book.getFirstTime();
        if (firstTime != null) {
            statement.bindString(13, firstTime);
        }
        // Int fields are bound through bindLong. The int widens to long, so every int value fits.
        statement.bindLong(14, book.getReadChapter());
        statement.bindLong(15, book.getCurrChar());
        statement.bindLong(16, book.getCurrPage());
        String currChaName = book.getCurrChaName();
        if (currChaName != null) {
            statement.bindString(17, currChaName);
        }
        // Three booleans in a row at indices 18 to 20 (ordinals 17 to 19), all using the 1/0
        // encoding.
        statement.bindLong(18, book.getIsAdd() ? 1 : 0);
        statement.bindLong(19, book.getBookHasUpdate() ? 1 : 0);
        statement.bindLong(20, book.getReaded() ? 1 : 0);
        statement.bindLong(21, book.getRealSize());
        statement.bindLong(22, book.getHasRead());
        statement.bindLong(23, book.getChaptersCount());
        statement.bindLong(24, book.getClearCacheFlag() ? 1 : 0);
        String subCate = book.getSubCate();
        if (subCate != null) {
            statement.bindString(25, subCate);
        }
        String destPath = book.getDestPath();
        if (destPath != null) {
            statement.bindString(26, destPath);
        }
        statement.bindLong(27, book.getCategoryId());
        String categoryName = book.getCategoryName();
        if (categoryName != null) {
            statement.bindString(28, categoryName);
        }
        String bookStatus = book.getBookStatus();
        if (bookStatus != null) {
            statement.bindString(29, bookStatus);
        }
        statement.bindLong(30, book.getIsEnd());
        String protagonist = book.getProtagonist();
        if (protagonist != null) {
            statement.bindString(31, protagonist);
        }
        // The float score is widened to double for binding, the counterpart of getFloat in
        // readEntity.
        statement.bindDouble(32, book.getScore());
        statement.bindLong(33, book.getHeat());
        statement.bindLong(34, book.getFollower());
        statement.bindLong(35, book.getWord());
        String chapterName = book.getChapterName();
        if (chapterName != null) {
            statement.bindString(36, chapterName);
        }
        statement.bindLong(37, book.getChapterNum());
        String createBy = book.getCreateBy();
        if (createBy != null) {
            statement.bindString(38, createBy);
        }
        String updateBy = book.getUpdateBy();
        if (updateBy != null) {
            statement.bindString(39, updateBy);
        }
        String createdAt = book.getCreatedAt();
        if (createdAt != null) {
            statement.bindString(40, createdAt);
        }
        String updatedAt = book.getUpdatedAt();
        if (updatedAt != null) {
            statement.bindString(41, updatedAt);
        }
        String deletedAt = book.getDeletedAt();
        if (deletedAt != null) {
            statement.bindString(42, deletedAt);
        }
        String createdTime = book.getCreatedTime();
        if (createdTime != null) {
            statement.bindString(43, createdTime);
        }
        String updatedTime = book.getUpdatedTime();
        if (updatedTime != null) {
            statement.bindString(44, updatedTime);
        }
        // ChapterId has ordinal 44, so it binds at 45, following the same index = ordinal + 1 rule
        // as the other columns.
        statement.bindLong(45, book.getChapterId());
        statement.bindLong(46, book.getCommentNum());
        String pictur_images = book.getPictur_images();
        if (pictur_images != null) {
            statement.bindString(47, pictur_images);
        }
        // Sex, ordinal 47, is the last parameter, so the statement carries 48 values. This count
        // must equal the number of columns that readEntity consumes.
        statement.bindLong(48, book.getSex());
    }

    /**
     * Builds a new Book by passing all 48 columns to its constructor. offset is the cursor index
     * of this entity's first column, so the same code works when the Book columns do not start at
     * index 0.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull and become null. Booleans come from
        // getShort(...) != 0, the two long fields from getLong, score from getFloat, and the other
        // numbers from getInt. The arguments run in ordinal order, so the Book constructor must
        // take its parameters in that same order.
        return new Book(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getShort(offset + 1) != 0, cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getShort(offset + 4) != 0, cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.getLong(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.getInt(offset + 13), cursor.getInt(offset + 14), cursor.getInt(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.getShort(offset + 17) != 0, cursor.getShort(offset + 18) != 0, cursor.getShort(offset + 19) != 0, cursor.getInt(offset + 20), cursor.getInt(offset + 21), cursor.getInt(offset + 22), cursor.getShort(offset + 23) != 0, cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), cursor.getInt(offset + 26), cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), cursor.getInt(offset + 29), cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), cursor.getFloat(offset + 31), cursor.getInt(offset + 32), cursor.getInt(offset + 33), cursor.getInt(offset + 34), cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), cursor.getInt(offset + 36), cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), cursor.getLong(offset + 44), cursor.getInt(offset + 45), cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), cursor.getInt(offset + 47));
    }

    /**
     * Overwrites every field of an existing Book from the current row. It is the in-place
     * counterpart of the two-argument readEntity and uses the same offsets and the same
     * conversions.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        Book book = (Book) entity;
        // The key is also reset from the row, so a refilled Book takes whatever _id the row holds.
        book.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        book.setOk(cursor.getShort(offset + 1) != 0);
        book.setIntro(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        book.setTopTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        book.setCheck(cursor.getShort(offset + 4) != 0);
        book.setBookName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        book.setLastChapter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        book.setAuthorName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        book.setCover(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        book.setReadTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        book.setReadMills(cursor.getLong(offset + 10));
        book.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        book.setFirstTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        book.setReadChapter(cursor.getInt(offset + 13));
        book.setCurrChar(cursor.getInt(offset + 14));
        book.setCurrPage(cursor.getInt(offset + 15));
        book.setCurrChaName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        book.setIsAdd(cursor.getShort(offset + 17) != 0);
        book.setBookHasUpdate(cursor.getShort(offset + 18) != 0);
        book.setReaded(cursor.getShort(offset + 19) != 0);
        book.setRealSize(cursor.getInt(offset + 20));
        book.setHasRead(cursor.getInt(offset + 21));
        book.setChaptersCount(cursor.getInt(offset + 22));
        book.setClearCacheFlag(cursor.getShort(offset + 23) != 0);
        book.setSubCate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        book.setDestPath(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        book.setCategoryId(cursor.getInt(offset + 26));
        book.setCategoryName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        book.setBookStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        book.setIsEnd(cursor.getInt(offset + 29));
        book.setProtagonist(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // The score is read as a float, mirroring the bindDouble used on write.
        book.setScore(cursor.getFloat(offset + 31));
        book.setHeat(cursor.getInt(offset + 32));
        book.setFollower(cursor.getInt(offset + 33));
        book.setWord(cursor.getInt(offset + 34));
        book.setChapterName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        book.setChapterNum(cursor.getInt(offset + 36));
        book.setCreateBy(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        book.setUpdateBy(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        book.setCreatedAt(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        book.setUpdatedAt(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        book.setDeletedAt(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        book.setCreatedTime(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        book.setUpdatedTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        book.setChapterId(cursor.getLong(offset + 44));
        book.setCommentNum(cursor.getInt(offset + 45));
        book.setPictur_images(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // Every field is assigned, including those whose columns are NULL, so no value from before
        // the refill survives.
        book.setSex(cursor.getInt(offset + 47));
    }

    /**
     * Reads only the primary key from column offset+0, the _id column. This lets the base class
     * match a row to an entity by key without building the whole Book. A NULL column gives a null
     * key.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Performs the same binding as the SQLiteStatement overload, but against greenDAO's
     * DatabaseStatement wrapper. Both overloads must keep identical indices and null handling, or
     * rows written through one path would differ from rows written through the other.
     */
    @Override
    public void bindValues(DatabaseStatement databaseStatement, Object entity) {
        Book book = (Book) entity;
        // Cleared for the same reason as in the other overload: skipped null strings must end up
        // NULL rather than keeping the previous row's value.
        databaseStatement.clearBindings();
        String _id = book.get_id();
        if (_id != null) {
            databaseStatement.bindString(1, _id);
        }
        databaseStatement.bindLong(2, book.getOk() ? 1 : 0);
        String intro = book.getIntro();
        if (intro != null) {
            databaseStatement.bindString(3, intro);
        }
        String topTime = book.getTopTime();
        if (topTime != null) {
            databaseStatement.bindString(4, topTime);
        }
        databaseStatement.bindLong(5, book.getCheck() ? 1 : 0);
        String bookName = book.getBookName();
        if (bookName != null) {
            databaseStatement.bindString(6, bookName);
        }
        String lastChapter = book.getLastChapter();
        if (lastChapter != null) {
            databaseStatement.bindString(7, lastChapter);
        }
        String authorName = book.getAuthorName();
        if (authorName != null) {
            databaseStatement.bindString(8, authorName);
        }
        String cover = book.getCover();
        if (cover != null) {
            databaseStatement.bindString(9, cover);
        }
        String readTime = book.getReadTime();
        if (readTime != null) {
            databaseStatement.bindString(10, readTime);
        }
        // readMills is bound at 11 (ordinal 10) as a long, with no narrowing.
        databaseStatement.bindLong(11, book.getReadMills());
        String updateTime = book.getUpdateTime();
        if (updateTime != null) {
            databaseStatement.bindString(12, updateTime);
        }
        String firstTime = book.getFirstTime();
        if (firstTime != null) {
            databaseStatement.bindString(13, firstTime);
        }
        databaseStatement.bindLong(14, book.getReadChapter());
        databaseStatement.bindLong(15, book.getCurrChar());
        databaseStatement.bindLong(16, book.getCurrPage());
        String currChaName = book.getCurrChaName();
        if (currChaName != null) {
            databaseStatement.bindString(17, currChaName);
        }
        databaseStatement.bindLong(18, book.getIsAdd() ? 1 : 0);
        databaseStatement.bindLong(19, book.getBookHasUpdate() ? 1 : 0);
        databaseStatement.bindLong(20, book.getReaded() ? 1 : 0);
        databaseStatement.bindLong(21, book.getRealSize());
        databaseStatement.bindLong(22, book.getHasRead());
        databaseStatement.bindLong(23, book.getChaptersCount());
        databaseStatement.bindLong(24, book.getClearCacheFlag() ? 1 : 0);
        String subCate = book.getSubCate();
        if (subCate != null) {
            databaseStatement.bindString(25, subCate);
        }
        String destPath = book.getDestPath();
        if (destPath != null) {
            databaseStatement.bindString(26, destPath);
        }
        databaseStatement.bindLong(27, book.getCategoryId());
        String categoryName = book.getCategoryName();
        if (categoryName != null) {
            databaseStatement.bindString(28, categoryName);
        }
        String bookStatus = book.getBookStatus();
        if (bookStatus != null) {
            databaseStatement.bindString(29, bookStatus);
        }
        databaseStatement.bindLong(30, book.getIsEnd());
        String protagonist = book.getProtagonist();
        if (protagonist != null) {
            databaseStatement.bindString(31, protagonist);
        }
        // Score widens to double here as well, matching getFloat on read.
        databaseStatement.bindDouble(32, book.getScore());
        databaseStatement.bindLong(33, book.getHeat());
        databaseStatement.bindLong(34, book.getFollower());
        databaseStatement.bindLong(35, book.getWord());
        String chapterName = book.getChapterName();
        if (chapterName != null) {
            databaseStatement.bindString(36, chapterName);
        }
        databaseStatement.bindLong(37, book.getChapterNum());
        String createBy = book.getCreateBy();
        if (createBy != null) {
            databaseStatement.bindString(38, createBy);
        }
        String updateBy = book.getUpdateBy();
        if (updateBy != null) {
            databaseStatement.bindString(39, updateBy);
        }
        String createdAt = book.getCreatedAt();
        if (createdAt != null) {
            databaseStatement.bindString(40, createdAt);
        }
        String updatedAt = book.getUpdatedAt();
        if (updatedAt != null) {
            databaseStatement.bindString(41, updatedAt);
        }
        String deletedAt = book.getDeletedAt();
        if (deletedAt != null) {
            databaseStatement.bindString(42, deletedAt);
        }
        String createdTime = book.getCreatedTime();
        if (createdTime != null) {
            databaseStatement.bindString(43, createdTime);
        }
        String updatedTime = book.getUpdatedTime();
        if (updatedTime != null) {
            databaseStatement.bindString(44, updatedTime);
        }
        // chapterId and commentNum occupy indices 45 and 46, ordinals 44 and 45.
        databaseStatement.bindLong(45, book.getChapterId());
        databaseStatement.bindLong(46, book.getCommentNum());
        String pictur_images = book.getPictur_images();
        if (pictur_images != null) {
            databaseStatement.bindString(47, pictur_images);
        }
        // The last parameter, 48, the same as in the other overload.
        databaseStatement.bindLong(48, book.getSex());
    }

    /**
     * Ignores rowId and returns the Book's own _id, because the key is a text column the caller
     * supplies. Nothing is written back into the entity.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return ((Book) entity).get_id();
    }

    /**
     * A null entity yields null instead of a failed cast. Otherwise this returns _id, which is
     * null for a Book not yet given a key.
     */
    @Override
    public Object getKey(Object entity) {
        if (entity != null) {
            return ((Book) entity).get_id();
        }
        return null;
    }

    /**
     * A Book counts as keyed only when _id is non-null. Unlike getKey, there is no null check on
     * the entity here, so callers must pass a Book.
     */
    @Override
    public boolean hasKey(Object entity) {
        return ((Book) entity).get_id() != null;
    }
}

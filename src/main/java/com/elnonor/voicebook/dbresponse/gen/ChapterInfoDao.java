/*
 * Maps ChapterInfo objects to and from rows of the CHAPTER_INFO table for greenDAO. The base
 * AbstractDao drives the calls. It has bindValues fill a prepared insert or update statement, and
 * it has readKey or readEntity build objects from query cursors. The string link column is the
 * primary key, so getKey, hasKey and updateKeyAfterInsert all read the entity's link.
 */
package com.elnonor.voicebook.dbresponse.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elnonor.voicebook.bookcontainer.turnbean.ChapterInfo;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChapterInfoDao extends AbstractDao<ChapterInfo, String> {

    public static final String TABLENAME = "CHAPTER_INFO";

    /**
     * Column descriptors in table order. Each ordinal equals the column's cursor offset from the
     * row start and is one less than its bind index. Only Link is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Link = new Property(0, String.class, "link", true, "LINK");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property CurrIndex = new Property(3, int.class, "currIndex", false, "CURR_INDEX");
        public final static Property Start = new Property(4, Long.class, "start", false, "START");
        public final static Property End = new Property(5, Long.class, "end", false, "END");
    }


    public ChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds fields for greenDAO's statement wrapper. clearBindings drops the previous row's
     * values, so a null field stays SQL NULL. For example, link "a", title null, id null,
     * currIndex 3, start 100 and end null bind 1="a", 4=3 and 5=100, and leave 2, 3 and 6 NULL.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, ChapterInfo entity) {
        stmt.clearBindings();
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(1, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        // currIndex is a primitive int, so it is always bound and has no null case.
        stmt.bindLong(4, entity.getCurrIndex());
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }
    }

    /**
     * Same binding for a plain Android SQLiteStatement; the indices must match the other overload.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, ChapterInfo entity) {
        stmt.clearBindings();
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(1, link);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        stmt.bindLong(4, entity.getCurrIndex());
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Link is the first column, so the key sits at offset itself; a NULL link gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the row starting at offset, in Properties order; only currIndex
     * skips the null check because it is an int.
     */
    @Override
    public ChapterInfo readEntity(Cursor cursor, int offset) {
        ChapterInfo entity = new ChapterInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // link
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.getInt(offset + 3), // currIndex
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // end
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, using the same offsets as the constructing
     * overload.
     */
    @Override
    public void readEntity(Cursor cursor, ChapterInfo entity, int offset) {
        entity.setLink(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrIndex(cursor.getInt(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /**
     * The key is the stored link, not the SQLite rowid, so rowId is ignored.
     */
    @Override
    public String updateKeyAfterInsert(ChapterInfo entity, long rowId) {
        return entity.getLink();
    }
    
    @Override
    public String getKey(ChapterInfo entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getLink();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterInfo entity) {
        // An entity whose link is null counts as having no key.
        return entity.getLink() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}

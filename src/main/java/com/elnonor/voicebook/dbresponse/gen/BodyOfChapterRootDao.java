/*
 * Maps BodyOfChapterRoot objects to rows of the BODY_OF_CHAPTER_ROOT table through greenDAO.
 * Properties, both bindValues methods and both readEntity methods share one column order: chaUrl,
 * chaPos, timeMillis, id. Binding uses that position plus one, and reading uses that position
 * added to a cursor offset. The string chaUrl is the primary key, so readKey, getKey and hasKey
 * all look only at it.
 */
package com.elnonor.voicebook.dbresponse.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elnonor.voicebook.bookcontainer.turnbean.BodyOfChapterRoot;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BODY_OF_CHAPTER_ROOT".
*/
public class BodyOfChapterRootDao extends AbstractDao<BodyOfChapterRoot, String> {

    public static final String TABLENAME = "BODY_OF_CHAPTER_ROOT";

    /**
     * Properties of entity BodyOfChapterRoot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks CHA_URL as the primary key, and its ordinal 0 must match bind index
         * 1 and cursor offset+0.
         */
        public final static Property ChaUrl = new Property(0, String.class, "chaUrl", true, "CHA_URL");
        public final static Property ChaPos = new Property(1, Integer.class, "chaPos", false, "CHA_POS");
        public final static Property TimeMillis = new Property(2, Long.class, "timeMillis", false, "TIME_MILLIS");
        /**
         * Despite its name, ID is an ordinary nullable column and not the key.
         */
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
    }


    public BodyOfChapterRootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, BodyOfChapterRoot entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL instead of
        // keeping a previous entity's values on a reused statement.
        stmt.clearBindings();
 
        String chaUrl = entity.getChaUrl();
        if (chaUrl != null) {
            stmt.bindString(1, chaUrl);
        }
 
        Integer chaPos = entity.getChaPos();
        if (chaPos != null) {
            // The Integer is widened to long because SQLite binds integers as 64-bit values.
            stmt.bindLong(2, chaPos);
        }
 
        Long timeMillis = entity.getTimeMillis();
        if (timeMillis != null) {
            stmt.bindLong(3, timeMillis);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, BodyOfChapterRoot entity) {
        // Mirrors the DatabaseStatement version for the raw Android statement; both must change
        // together if columns change.
        stmt.clearBindings();
 
        String chaUrl = entity.getChaUrl();
        if (chaUrl != null) {
            stmt.bindString(1, chaUrl);
        }
 
        Integer chaPos = entity.getChaPos();
        if (chaPos != null) {
            stmt.bindLong(2, chaPos);
        }
 
        Long timeMillis = entity.getTimeMillis();
        if (timeMillis != null) {
            stmt.bindLong(3, timeMillis);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BodyOfChapterRoot readEntity(Cursor cursor, int offset) {
        // The offset lets entity columns start partway through a row; with offset 5, columns 5 to
        // 8 are read.
        BodyOfChapterRoot entity = new BodyOfChapterRoot(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chaUrl
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // chaPos
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BodyOfChapterRoot entity, int offset) {
        // Fills an existing instance in place, overwriting every field, including with nulls.
        entity.setChaUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChaPos(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTimeMillis(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(BodyOfChapterRoot entity, long rowId) {
        // The rowId is ignored because the key is the chaUrl string already held by the entity,
        // not a generated number.
        return entity.getChaUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BodyOfChapterRoot entity) {
        if(entity != null) {
            return entity.getChaUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BodyOfChapterRoot entity) {
        // The entity must be non-null, and a key counts as present only when chaUrl is set.
        return entity.getChaUrl() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}

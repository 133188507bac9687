/*
 * Maps MemberTable objects to MEMBER_TABLE rows for greenDAO's AbstractDao. bindValues fills
 * insert and update statements from the getters, readKey and the readEntity methods rebuild values
 * from a cursor, and updateKeyAfterInsert returns the new key to the entity. The column order _id,
 * NAME, ORDER, X is shared by createTable, Properties, the 1-based bind indexes and the
 * offset-based cursor reads.
 */
package com.syveria.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MEMBER_TABLE.
 */
public class MemberTableDao extends AbstractDao<MemberTable, Long> {

    public static final String TABLENAME = "MEMBER_TABLE";

    /**
     * Properties of entity MemberTable; the ordinals are the column positions read by readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Order = new Property(2, Integer.class, "order", false, "ORDER");
        public final static Property X = new Property(3, Integer.class, "x", false, "X");
    }

    public MemberTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op when the table is already there; without it a
        // repeat call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"ORDER\" INTEGER," +
                "\"X\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MemberTable entity) {
        // Drops values left from a previous entity, so skipped null fields bind as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, letting AUTOINCREMENT choose _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(3, order);
        }
        Integer x = entity.getX();
        if (x != null) {
            stmt.bindLong(4, x);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MemberTable readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in the shared order; isNull keeps a NULL column null
        // rather than a number.
        return new MemberTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, MemberTable entity, int offset) {
        // Replaces every field, so nothing from the entity's earlier row is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setX(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(MemberTable entity, long rowId) {
        // rowId equals _id because _id is the table's INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemberTable entity) {
        // Null for a null entity or for one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}

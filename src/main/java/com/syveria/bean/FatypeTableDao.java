/*
 * Maps FatypeTable objects to FATYPE_TABLE rows for greenDAO's AbstractDao, which calls the
 * overrides here. bindValues copies the getters into a prepared insert or update statement,
 * readKey and both readEntity methods turn cursor columns back into values, and
 * updateKeyAfterInsert hands the new row id to the entity. createTable, Properties, bindValues and
 * readEntity all assume one column order: _id, ECSWITCH, NAME, VISIBLE, ORDER, X. Changing one of
 * them without the others shifts values into the wrong fields.
 */
package com.syveria.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table FATYPE_TABLE. ORDER is an SQL keyword, so the column names are always quoted.
 */
public class FatypeTableDao extends AbstractDao<FatypeTable, Long> {

    public static final String TABLENAME = "FATYPE_TABLE";

    /**
     * Properties of entity FatypeTable; the ordinals are the column positions read by readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ecswitch = new Property(1, Integer.class, "ecswitch", false, "ECSWITCH");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Visible = new Property(3, Integer.class, "visible", false, "VISIBLE");
        public final static Property Order = new Property(4, Integer.class, "order", false, "ORDER");
        public final static Property X = new Property(5, Integer.class, "x", false, "X");
    }

    public FatypeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement is a no-op on an existing table; without it, running it a
        // second time fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FATYPE_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ECSWITCH\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"VISIBLE\" INTEGER," +
                "\"ORDER\" INTEGER," +
                "\"X\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FatypeTable entity) {
        // The statement can still hold values from an earlier entity; clearing first means every
        // null field skipped below goes in as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the Properties ordinal. A null id leaves _id
            // NULL, so AUTOINCREMENT picks the key on insert.
            stmt.bindLong(1, id);
        }
        Integer ecswitch = entity.getEcswitch();
        if (ecswitch != null) {
            stmt.bindLong(2, ecswitch);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(4, visible);
        }
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(5, order);
        }
        Integer x = entity.getX();
        if (x != null) {
            stmt.bindLong(6, x);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and _id is that column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FatypeTable readEntity(Cursor cursor, int offset) {
        // isNull is checked per column so that NULL reaches the constructor as null, not as a
        // number from getInt or getLong.
        return new FatypeTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, FatypeTable entity, int offset) {
        // Overwrites all six fields, so a reused entity keeps nothing from the row it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEcswitch(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVisible(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setX(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(FatypeTable entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite rowid is the _id, so the entity now matches
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FatypeTable entity) {
        // Null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Reads and writes DebtTable entities against the DEBT_TABLE SQLite table. createTable defines ten
 * columns, bindValues fills statement parameters 1 to 10 from the entity's fields, skipping nulls,
 * and readEntity rebuilds an entity from a cursor row starting at a given offset. Column positions
 * come from the Properties ordinals and must match the CREATE TABLE order and both readEntity
 * methods. DebtTable has no links to other tables, so the session is only passed to the base
 * class.
 */
package com.syveria.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DEBT_TABLE. createtime and deadtime are stored as epoch milliseconds.
 */
public class DebtTableDao extends AbstractDao<DebtTable, Long> {

    public static final String TABLENAME = "DEBT_TABLE";

    /**
     * Properties of entity DebtTable; the ordinals are the column positions read by readEntity.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Createtime = new Property(2, java.util.Date.class, "createtime", false, "CREATETIME");
        public final static Property Money = new Property(3, Float.class, "money", false, "MONEY");
        public final static Property Longitude = new Property(4, Float.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, Float.class, "latitude", false, "LATITUDE");
        public final static Property Deadtime = new Property(6, java.util.Date.class, "deadtime", false, "DEADTIME");
        /**
         * Ordinal 7 holds blswitch as an INTEGER column; 0 and 1 are the values DebtTable
         * documents.
         */
        public final static Property Blswitch = new Property(7, Integer.class, "blswitch", false, "BLSWITCH");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(9, byte[].class, "image", false, "IMAGE");
    }

    public DebtTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it a second call on the same
        // database throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEBT_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"CREATETIME\" INTEGER," +
                "\"MONEY\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"LATITUDE\" REAL," +
                "\"DEADTIME\" INTEGER," +
                "\"BLSWITCH\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"IMAGE\" BLOB);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DebtTable entity) {
        // Clearing first matters because the statement is reused across rows: a parameter left
        // unbound after this reads as NULL instead of the prior row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        java.util.Date createtime = entity.getCreatetime();
        if (createtime != null) {
            // Date to epoch milliseconds; deadtime at parameter 7 is converted the same way.
            stmt.bindLong(3, createtime.getTime());
        }
        Float money = entity.getMoney();
        if (money != null) {
            stmt.bindDouble(4, money);
        }
        Float longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }
        Float latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
        java.util.Date deadtime = entity.getDeadtime();
        if (deadtime != null) {
            stmt.bindLong(7, deadtime.getTime());
        }
        Integer blswitch = entity.getBlswitch();
        if (blswitch != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(8, blswitch);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(10, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at the entity's offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DebtTable readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order 0 to 9 relative to offset; with offset 0 the
        // name comes from column 1 and deadtime from column 6.
        return new DebtTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)),
                cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5),
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, DebtTable entity, int offset) {
        // Same mapping as the constructor path, but written through the setters of an instance
        // that already exists.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatetime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setMoney(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setDeadtime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setBlswitch(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(DebtTable entity, long rowId) {
        // rowId is what SQLite returned for the insert; writing it back lets later updates and
        // deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DebtTable entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class to refresh existing DebtTable instances in place.
        return true;
    }

}

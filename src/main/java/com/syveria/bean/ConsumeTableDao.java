/*
 * Maps ConsumeTable entities to rows of the CONSUME_TABLE SQLite table through greenDAO.
 * createTable issues the schema, bindValues writes an entity's fields into the insert or update
 * statement in column order, and the two readEntity methods turn a cursor row back into an entity.
 * The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and
 * the cursor offsets must all agree, so adding a column means changing all four together. Entities
 * the DAO tracks are handed its session in attachEntity.
 */
package com.syveria.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONSUME_TABLE. consumetime is stored as epoch milliseconds.
 */
public class ConsumeTableDao extends AbstractDao<ConsumeTable, Long> {

    public static final String TABLENAME = "CONSUME_TABLE";

    /**
     * Properties of entity ConsumeTable; the ordinals are the column positions read by readEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column with the pk flag set true;
         * every other property has it false.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Consumetime = new Property(1, java.util.Date.class, "consumetime", false, "CONSUMETIME");
        public final static Property Money = new Property(2, Float.class, "money", false, "MONEY");
        public final static Property Longitude = new Property(3, Float.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, Float.class, "latitude", false, "LATITUDE");
        public final static Property Memberid = new Property(5, Long.class, "memberid", false, "MEMBERID");
        public final static Property Fatypeid = new Property(6, Long.class, "fatypeid", false, "FATYPEID");
        public final static Property Sontypeid = new Property(7, Long.class, "sontypeid", false, "SONTYPEID");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(9, byte[].class, "image", false, "IMAGE");
    }

    /**
     * Kept so attachEntity can hand the session to each entity the DAO tracks.
     */
    private DaoSession daoSession;

    public ConsumeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign the key when the id parameter is left unbound on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CONSUME_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONSUMETIME\" INTEGER," +
                "\"MONEY\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"LATITUDE\" REAL," +
                "\"MEMBERID\" INTEGER," +
                "\"FATYPEID\" INTEGER," +
                "\"SONTYPEID\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"IMAGE\" BLOB);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConsumeTable entity) {
        // Bound values persist on a reused statement until cleared, so without this a null field
        // would keep the previous entity's value instead of storing NULL.
        stmt.clearBindings();
        // A null field leaves its parameter unbound, which stores NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.Date consumetime = entity.getConsumetime();
        if (consumetime != null) {
            // The Date is stored as its millisecond count; readEntity rebuilds it with new
            // Date(long), so the round trip is exact to the millisecond.
            stmt.bindLong(2, consumetime.getTime());
        }
        Float money = entity.getMoney();
        if (money != null) {
            // The Float widens to double for the REAL column and is read back with getFloat, so a
            // value such as 12.5 returns unchanged.
            stmt.bindDouble(3, money);
        }
        Float longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
        Float latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
        Long memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(6, memberid);
        }
        Long fatypeid = entity.getFatypeid();
        if (fatypeid != null) {
            stmt.bindLong(7, fatypeid);
        }
        Long sontypeid = entity.getSontypeid();
        if (sontypeid != null) {
            stmt.bindLong(8, sontypeid);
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
    protected void attachEntity(ConsumeTable entity) {
        // The base class runs first, then the entity gets this session so it can reach other DAOs
        // later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 past the offset is _id, matching the Id ordinal.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConsumeTable readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, id comes from
        // column 3 and image from column 12, which lets the same code read from a wider joined
        // row.
        return new ConsumeTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)),
                cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, ConsumeTable entity, int offset) {
        // Overwrites every field of an existing instance from the row, setting a field to null
        // when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConsumetime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMoney(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setMemberid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFatypeid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSontypeid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(ConsumeTable entity, long rowId) {
        // The SQLite row id returned by the insert becomes the entity's id, so an entity inserted
        // with a null id carries its assigned key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConsumeTable entity) {
        // Null for a null entity and for one whose id has not been set yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be refreshed in place through the
        // three-argument readEntity.
        return true;
    }

}

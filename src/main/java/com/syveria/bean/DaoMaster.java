/*
 * Ties the six table DAOs into one schema at version 1: createAllTables makes their tables,
 * OpenHelper runs it when the database file is first created, and the constructor registers each
 * DAO class so newSession can build a DaoSession from the collected configs.
 */
package com.syveria.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created one per call; with ifNotExists false a table that already exists
        // makes execSQL throw and stops the later ones.
        ConsumeTableDao.createTable(db, ifNotExists);
        EarnTableDao.createTable(db, ifNotExists);
        DebtTableDao.createTable(db, ifNotExists);
        FatypeTableDao.createTable(db, ifNotExists);
        SontypeTableDao.createTable(db, ifNotExists);
        MemberTableDao.createTable(db, ifNotExists);
    }

    /** Opens the database file and creates the tables on first use; schema version 1 has no upgrade. */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a new database, so the tables cannot exist yet and false is
            // used.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; DaoSession looks up a config for all
        // six DAO classes, so each must be registered here before newSession is called.
        registerDaoClass(ConsumeTableDao.class);
        registerDaoClass(EarnTableDao.class);
        registerDaoClass(DebtTableDao.class);
        registerDaoClass(FatypeTableDao.class);
        registerDaoClass(SontypeTableDao.class);
        registerDaoClass(MemberTableDao.class);
    }

    public DaoSession newSession() {
        // The Session scope keeps one instance per loaded key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}

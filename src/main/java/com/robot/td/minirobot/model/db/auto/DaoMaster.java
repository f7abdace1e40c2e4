/*
 * Ties the four DAO classes to one SQLite database at schema version 1. The constructor wraps the
 * Android database and registers each DAO so AbstractDaoMaster can build its per-table
 * configuration. newSession hands that configuration to a DaoSession, and OpenHelper creates every
 * table when the database file is first made.
 */
package com.robot.td.minirobot.model.db.auto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), in the shape greenDAO's generator gives it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With true each table gets IF NOT EXISTS, so repeat calls do no harm; with false a call fails
     * on any table that already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ModeBeanDao.createTable(db, ifNotExists);
        ShortcutBeanDao.createTable(db, ifNotExists);
        BlockProgramBeanDao.createTable(db, ifNotExists);
        DeviceConnectBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Each registered class gets its entry in daoConfigMap; DaoSession looks these up by
        // class, so a DAO left out here would have no config there.
        registerDaoClass(ModeBeanDao.class);
        registerDaoClass(ShortcutBeanDao.class);
        registerDaoClass(BlockProgramBeanDao.class);
        registerDaoClass(DeviceConnectBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key for the life of one session, so reading the
        // same row twice gives the same object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Handing SCHEMA_VERSION to the helper makes Android call onUpgrade when a stored
            // database has a lower version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A brand-new database has no tables yet, so plain CREATE TABLE is expected to succeed
            // here.
            createAllTables(db, false);
        }
    }
}

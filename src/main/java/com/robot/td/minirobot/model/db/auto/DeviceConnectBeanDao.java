/*
 * Maps DeviceConnectBean records to the DEVICE_CONNECT_BEAN table: a nullable auto-increment id, a
 * nullable device id text and two required integer times. greenDAO's AbstractDao drives it, using
 * bindValues for writes, readEntity for cursor rows and updateKeyAfterInsert after an insert.
 * createTable's column order, the Property ordinals, bind positions 1 to 4 and cursor offsets 0 to
 * 3 have to stay in step.
 */
package com.robot.td.minirobot.model.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DeviceConnectBeanDao extends AbstractDao<DeviceConnectBean, Long> {
    public static final String TABLENAME = "DEVICE_CONNECT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceID = new Property(1, String.class, "deviceID", false, "DEVICE_ID");
        /**
         * Primitive long, matching the NOT NULL column: a bean whose time was never set is stored
         * as 0 rather than NULL.
         */
        public final static Property StartConnectTime = new Property(2, long.class, "startConnectTime", false, "START_CONNECT_TIME");
        public final static Property EndConnectTime = new Property(3, long.class, "endConnectTime", false, "END_CONNECT_TIME");
    }

    public DeviceConnectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The two time columns are NOT NULL because the bean's fields are primitive and can never
        // be null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DEVICE_CONNECT_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"DEVICE_ID\" TEXT,\"START_CONNECT_TIME\" INTEGER NOT NULL ,\"END_CONNECT_TIME\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceConnectBean entity) {
        // Statements may be reused, so clearing stops a null id or device id from carrying over
        // the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Without an id the insert leaves _id NULL and SQLite picks the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(2, deviceID);
        }
        // Bound with no null check: the primitive fields always hold a value, and the column would
        // reject NULL.
        stmt.bindLong(3, entity.getStartConnectTime());
        stmt.bindLong(4, entity.getEndConnectTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceConnectBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceConnectBean readEntity(Cursor cursor, int offset) {
        DeviceConnectBean entity = new DeviceConnectBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceConnectBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // A NULL device id comes back as null, not an empty string.
        entity.setDeviceID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is needed for the times, since the NOT NULL columns always hold a value.
        entity.setStartConnectTime(cursor.getLong(offset + 2));
        entity.setEndConnectTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceConnectBean entity, long rowId) {
        // Stores the new row id in the bean so a later update of the same bean targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceConnectBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceConnectBean entity) {
        // Dereferences entity, so null throws NullPointerException, where getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

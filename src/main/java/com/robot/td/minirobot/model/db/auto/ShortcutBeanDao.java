/*
 * Converts between ShortcutBean objects and SHORTCUT_BEAN rows holding an auto-increment id and a
 * nullable MODE_NAME text. AbstractDao uses bindValues to fill insert and update statements,
 * readEntity to build beans from cursor rows and updateKeyAfterInsert to store a new key in the
 * bean. The column order in createTable, the Property ordinals, the bind indexes and the cursor
 * offsets must match one another.
 */
package com.robot.td.minirobot.model.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.robot.td.minirobot.model.db.bean.ShortcutBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ShortcutBeanDao extends AbstractDao<ShortcutBean, Long> {
    public static final String TABLENAME = "SHORTCUT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MODE_NAME sits at position 1, so bindValues binds it at index 2 and readEntity reads it
         * at offset + 1.
         */
        public final static Property ModeName = new Property(1, String.class, "modeName", false, "MODE_NAME");
    }

    public ShortcutBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS; false makes the statement throw when the table is
        // already there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SHORTCUT_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MODE_NAME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShortcutBean entity) {
        // Clearing first means a shortcut with a null id or modeName doesn't inherit the previous
        // shortcut's binding in a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A missing id leaves _id NULL so SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String modeName = entity.getModeName();
        // A null modeName is written as NULL and read back as null.
        if (modeName != null) {
            stmt.bindString(2, modeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShortcutBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ShortcutBean readEntity(Cursor cursor, int offset) {
        ShortcutBean entity = new ShortcutBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShortcutBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // Offsets follow the column order from createTable: the id at offset, MODE_NAME at offset
        // + 1.
        entity.setModeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShortcutBean entity, long rowId) {
        // Puts the row id SQLite chose into the bean so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShortcutBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ShortcutBean entity) {
        // A null entity throws NullPointerException here, while getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps BlockProgramBean objects to rows of the BLOCK_PROGRAM_BEAN table for greenDAO. AbstractDao
 * calls bindValues to fill insert and update statements, readEntity to turn cursor rows into beans
 * and updateKeyAfterInsert to copy a new row id back. The column order in createTable, the
 * Property ordinals, the bind positions and the cursor offsets must all agree, or values land in
 * the wrong column.
 */
package com.robot.td.minirobot.model.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.robot.td.minirobot.model.db.bean.BlockProgramBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BlockProgramBeanDao extends AbstractDao<BlockProgramBean, Long> {
    public static final String TABLENAME = "BLOCK_PROGRAM_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the column's place in each cursor row, so readEntity reads it at offset,
         * while bindValues uses index 1 because statement parameters count from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public BlockProgramBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BLOCK_PROGRAM_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlockProgramBean entity) {
        // Statements may be reused between entities, so clearing first makes a skipped bind leave
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id binds nothing, leaving _id NULL so SQLite's AUTOINCREMENT picks the next key
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlockProgramBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null, not 0, when the key column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BlockProgramBean readEntity(Cursor cursor, int offset) {
        BlockProgramBean entity = new BlockProgramBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlockProgramBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(BlockProgramBean entity, long rowId) {
        // Copies the key SQLite assigned into the bean so later updates and deletes find the row;
        // e.g. the first insert into an empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlockProgramBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BlockProgramBean entity) {
        // Dereferences entity, so a null entity throws NullPointerException, unlike getKey, which
        // returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Supplies the database open helper, keeping DaoMaster.OpenHelper's first-run table creation and
 * changing only what an upgrade does.
 */
package com.robot.td.minirobot.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.robot.td.minirobot.model.db.auto.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens "db_tudao". An upgrade creates the tables that are missing and keeps the stored rows.
 */
public class UpdateHelper3_0 extends DaoMaster.OpenHelper {
    public UpdateHelper3_0(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing true adds IF NOT EXISTS, so tables already present are left as they are, old
        // columns included, and only absent tables are made.
        DaoMaster.createAllTables(db, true);
    }
}

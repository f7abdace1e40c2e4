/*
 * Static access to the greenDAO database db_tudao, with insert, update, delete and query helpers
 * for mode, shortcut, block program and device connection records. init opens the database once
 * through UpdateHelper3_0 and keeps one shared DaoSession; every other method uses that session
 * without checking it, so init must run first, as MyApplication.onCreate does. Name lookups build
 * a query on one property and take either the first match or the whole list.
 */
package com.robot.td.minirobot.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.robot.td.minirobot.model.db.auto.BlockProgramBeanDao;
import com.robot.td.minirobot.model.db.auto.DaoMaster;
import com.robot.td.minirobot.model.db.auto.DaoSession;
import com.robot.td.minirobot.model.db.auto.ModeBeanDao;
import com.robot.td.minirobot.model.db.auto.ShortcutBeanDao;
import com.robot.td.minirobot.model.db.bean.BlockProgramBean;
import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;
import com.robot.td.minirobot.model.db.bean.ModeBean;
import com.robot.td.minirobot.model.db.bean.ShortcutBean;
import com.robot.td.minirobot.utils.LogUtils;
import com.robot.td.minirobot.utils.Utils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUtils3_0 {
    /**
     * Created once by init and shared by all helpers; null until then.
     */
    private static DaoSession daoSession;

    private DBUtils3_0() {

    }

    /**
     * 数据库初始化
     */
    public static void init() {
        // The outer check skips locking once the session exists; the inner check under the class
        // lock stops two threads that both saw null from opening the database twice.
        if (daoSession == null) {
            synchronized (DBUtils3_0.class) {
                if (daoSession == null) {
                    // Uses Utils.getContext(), so Utils.init must have run before this.
                    UpdateHelper3_0 helper = new UpdateHelper3_0(Utils.getContext(), "db_tudao", null);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    DaoMaster daoMaster = new DaoMaster(db);
                    daoSession = daoMaster.newSession();
                }
            }
        }
        // A failure is only logged and init returns normally.
        if (daoSession == null) {
            LogUtils.e("数据库初始化失败");
        }
    }

    //==================================================================
    //==================================ModeBean========================
    //==================================================================
    //插入
    public static void insertMode(ModeBean modeBean) {
        daoSession.getModeBeanDao().insert(modeBean);
    }

    //删除
    public static void deleteModeByKey(String name) {
        //查询
        QueryBuilder<ModeBean> qb = daoSession.getModeBeanDao().queryBuilder();
        // Only the first row matching the name is deleted; any others with the same name stay.
        WhereCondition condition = ModeBeanDao.Properties.Name.eq(name);
        List<ModeBean> list = qb.where(condition).build().list();
        if (list != null && list.size() > 0) {
            ModeBean modeBean = list.get(0);
            if (modeBean != null) {
                daoSession.getModeBeanDao().delete(modeBean);
            }
        }
    }

    //更新
    public static void updateMode(ModeBean modeBean) {
        daoSession.getModeBeanDao().update(modeBean);
    }

    //查询
    public static List<ModeBean> queryAllModes() {
        // Returns every mode row, with no filter or ordering.
        return daoSession.getModeBeanDao().queryBuilder().build().list();
    }

    //查询
    public static ModeBean queryModeByKey(String name) {
        //查询
        QueryBuilder<ModeBean> qb = daoSession.getModeBeanDao().queryBuilder();
        // Returns the first match, or null when no row has this name.
        WhereCondition condition = ModeBeanDao.Properties.Name.eq(name);
        List<ModeBean> list = qb.where(condition).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    //==================================================================
    //==================================ShortcutBean====================
    //==================================================================
    //插入
    public static void insertShortcuts(List<ShortcutBean> shortcutList) {
        // Inserts each bean in list order with its own insert call.
        for (int i = 0; i < shortcutList.size(); i++) {
            daoSession.getShortcutBeanDao().insert(shortcutList.get(i));
        }
    }

    //删除
    public static void deleteShortcutsByKey(String name) {
        //查询
        QueryBuilder<ShortcutBean> qb = daoSession.getShortcutBeanDao().queryBuilder();
        // Unlike modes, every shortcut with this mode name is deleted.
        WhereCondition condition = ShortcutBeanDao.Properties.ModeName.eq(name);
        List<ShortcutBean> list = qb.where(condition).build().list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ShortcutBean shortcutBean = list.get(i);
                if (shortcutBean != null) {
                    daoSession.getShortcutBeanDao().delete(shortcutBean);
                }
            }
        }
    }

    //更新
    public static void updateShortcuts(List<ShortcutBean> shortcutList) {
        for (int i = 0; i < shortcutList.size(); i++) {
            daoSession.getShortcutBeanDao().update(shortcutList.get(i));
        }
    }

    //查询
    public static List<ShortcutBean> queryShortcutsByKey(String modeName) {
        //查询
        QueryBuilder<ShortcutBean> qb = daoSession.getShortcutBeanDao().queryBuilder();
        WhereCondition condition = ShortcutBeanDao.Properties.ModeName.eq(modeName);
        // Returns the query result list as it comes back, possibly empty.
        return qb.where(condition).build().list();
    }

    //==================================================================
    //==================================BlockProgramBean====================
    //==================================================================
    //插入
    public static void insertBlockProgram(BlockProgramBean blockProgramBean) {
        daoSession.getBlockProgramBeanDao().insert(blockProgramBean);
    }

    //删除
    public static void deleteBlockProgramByKey(String name) {
        //查询
        QueryBuilder<BlockProgramBean> qb = daoSession.getBlockProgramBeanDao().queryBuilder();
        // Same rule as modes: only the first program with this name is removed.
        WhereCondition condition = BlockProgramBeanDao.Properties.Name.eq(name);
        List<BlockProgramBean> list = qb.where(condition).build().list();
        if (list != null && list.size() > 0) {
            BlockProgramBean blockProgramBean = list.get(0);
            if (blockProgramBean != null) {
                daoSession.getBlockProgramBeanDao().delete(blockProgramBean);
            }
        }
    }

    //更新
    public static void updateBlockProgram(BlockProgramBean blockProgramBean) {
        daoSession.getBlockProgramBeanDao().update(blockProgramBean);
    }

    //查询
    public static List<BlockProgramBean> queryAllBlockPrograms() {
        // Returns every block program row, unfiltered.
        return daoSession.getBlockProgramBeanDao().queryBuilder().build().list();
    }

    //查询
    public static BlockProgramBean queryBlockProgramByKey(String name) {
        //查询
        QueryBuilder<BlockProgramBean> qb = daoSession.getBlockProgramBeanDao().queryBuilder();
        WhereCondition condition = BlockProgramBeanDao.Properties.Name.eq(name);
        // Returns the first match, or null when none exists.
        List<BlockProgramBean> list = qb.where(condition).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    //==================================================================
    //==================================DeviceConnectBean====================
    //==================================================================
    //插入
    public static void insertDeviceConnect(DeviceConnectBean deviceConnectBean) {
        daoSession.getDeviceConnectBeanDao().insert(deviceConnectBean);
    }

    //更新
    public static void updateDeviceConnect(DeviceConnectBean deviceConnectBean) {
        // MyApplication calls this when the app goes to the background, to store the record's end
        // time.
        daoSession.getDeviceConnectBeanDao().update(deviceConnectBean);
    }

    //查询
    public static List<DeviceConnectBean> queryAllDeviceConnects() {
        // MyApplication re-queries this after each upload, so deleted rows drop out and the
        // positions of later rows shift down.
        return daoSession.getDeviceConnectBeanDao().queryBuilder().build().list();
    }

    //删除
    public static void deleteDeviceConnect(DeviceConnectBean deviceConnectBean) {
        // Called after the server accepts a record, so it is not uploaded again.
        daoSession.getDeviceConnectBeanDao().delete(deviceConnectBean);
    }

}

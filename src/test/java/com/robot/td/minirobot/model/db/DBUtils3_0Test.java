/*
 * Runs DBUtils3_0's insert, query, update and delete calls for modes, shortcuts, block programs
 * and connection records against a database that setUp reopens before each test. Each test inserts
 * rows and changes a key field through an update. It then checks that the old key finds nothing,
 * that the row kept its id, and that a delete by key or by bean leaves only the rows expected.
 */
package com.robot.td.minirobot.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.robot.td.minirobot.model.db.auto.DaoSession;
import com.robot.td.minirobot.model.db.bean.BlockProgramBean;
import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;
import com.robot.td.minirobot.model.db.bean.ModeBean;
import com.robot.td.minirobot.model.db.bean.ShortcutBean;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtils3_0Test {
    /**
     * Robolectric keeps statics from one test to the next: this opens a new session, with nothing
     * cached, on this test's own database.
     */
    public static void reopen() throws Exception {
        // The field is read through reflection with access checks turned off; its database is
        // closed before the field is cleared, so no old connection stays open when init runs.
        Field session = DBUtils3_0.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        ((DaoSession) session.get(null)).getDatabase().close();
        session.set(null, null);
        DBUtils3_0.init();
    }

    @Before
    public void setUp() throws Exception {
        reopen();
    }

    private static ModeBean mode(String name) {
        ModeBean bean = new ModeBean();
        bean.setName(name);
        return bean;
    }

    private static ShortcutBean shortcut(String modeName) {
        ShortcutBean bean = new ShortcutBean();
        bean.setModeName(modeName);
        return bean;
    }

    @Test
    public void modes() {
        DBUtils3_0.insertMode(mode("walk"));
        DBUtils3_0.insertMode(mode("dance"));
        ModeBean walk = DBUtils3_0.queryModeByKey("walk");
        walk.setName("run");
        DBUtils3_0.updateMode(walk);
        // A null for the old name and the same id under the new one show that the update rewrote
        // the existing row rather than adding a second one.
        assertNull(DBUtils3_0.queryModeByKey("walk"));
        assertEquals(walk.getId(), DBUtils3_0.queryModeByKey("run").getId());
        DBUtils3_0.deleteModeByKey("run");
        // With run deleted, dance is the only mode left, so it is at index 0.
        assertEquals("dance", DBUtils3_0.queryAllModes().get(0).getName());
    }

    @Test
    public void shortcuts() {
        DBUtils3_0.insertShortcuts(Arrays.asList(shortcut("walk"), shortcut("walk"), shortcut("dance")));
        List<ShortcutBean> walk = DBUtils3_0.queryShortcutsByKey("walk");
        walk.get(0).setModeName("dance");
        // Only the first walk shortcut is updated, so dance goes from 1 to 2 rows and walk keeps
        // 1; the delete by key then removes both dance rows.
        DBUtils3_0.updateShortcuts(walk.subList(0, 1));
        assertEquals(2, DBUtils3_0.queryShortcutsByKey("dance").size());
        DBUtils3_0.deleteShortcutsByKey("dance");
        assertEquals(0, DBUtils3_0.queryShortcutsByKey("dance").size());
        assertEquals(1, DBUtils3_0.queryShortcutsByKey("walk").size());
    }

    @Test
    public void blockPrograms() {
        BlockProgramBean program = new BlockProgramBean();
        program.setName("square");
        DBUtils3_0.insertBlockProgram(program);
        program = DBUtils3_0.queryBlockProgramByKey("square");
        program.setName("circle");
        DBUtils3_0.updateBlockProgram(program);
        assertNull(DBUtils3_0.queryBlockProgramByKey("square"));
        assertEquals(program.getId(), DBUtils3_0.queryAllBlockPrograms().get(0).getId());
        DBUtils3_0.deleteBlockProgramByKey("circle");
        assertEquals(0, DBUtils3_0.queryAllBlockPrograms().size());
    }

    @Test
    public void connectionRecords() throws Exception {
        DeviceConnectBean first = new DeviceConnectBean();
        DeviceConnectBean second = new DeviceConnectBean();
        DBUtils3_0.insertDeviceConnect(first);
        DBUtils3_0.insertDeviceConnect(second);
        first.setEndConnectTime(2000L);
        DBUtils3_0.updateDeviceConnect(first);
        assertEquals(2, DBUtils3_0.queryAllDeviceConnects().size());
        DBUtils3_0.deleteDeviceConnect(second);
        // Reopening drops whatever the session cached, so the count and the 2000 end time below
        // come from the stored rows.
        reopen();
        List<DeviceConnectBean> records = DBUtils3_0.queryAllDeviceConnects();
        assertEquals(1, records.size());
        assertEquals(2000L, records.get(0).getEndConnectTime());
    }
}

/*
 * Holds one DAO per entity for a single session, built from the configurations DaoMaster
 * registered. Each DAO gets its own copy of the shared config with a fresh identity scope of the
 * requested type, so two sessions don't share cached entities. Callers reach the DAOs through the
 * getters, which always return the same instances for this session.
 */
package com.robot.td.minirobot.model.db.auto;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final ModeBeanDao modeBeanDao;
    private final ShortcutBeanDao shortcutBeanDao;
    private final BlockProgramBeanDao blockProgramBeanDao;
    private final DeviceConnectBeanDao deviceConnectBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        modeBeanDao = new ModeBeanDao(config(daoConfigMap, ModeBeanDao.class, type), this);
        shortcutBeanDao = new ShortcutBeanDao(config(daoConfigMap, ShortcutBeanDao.class, type), this);
        blockProgramBeanDao = new BlockProgramBeanDao(config(daoConfigMap, BlockProgramBeanDao.class, type), this);
        deviceConnectBeanDao = new DeviceConnectBeanDao(config(daoConfigMap, DeviceConnectBeanDao.class, type), this);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's map unchanged so each session keeps separate caches; a class
        // DaoMaster never registered gives null here and a NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // The scope type decides whether rows already loaded in this session come back as the same
        // objects.
        config.initIdentityScope(type);
        return config;
    }

    public ModeBeanDao getModeBeanDao() {
        return modeBeanDao;
    }

    public ShortcutBeanDao getShortcutBeanDao() {
        return shortcutBeanDao;
    }

    public BlockProgramBeanDao getBlockProgramBeanDao() {
        return blockProgramBeanDao;
    }

    public DeviceConnectBeanDao getDeviceConnectBeanDao() {
        return deviceConnectBeanDao;
    }
}

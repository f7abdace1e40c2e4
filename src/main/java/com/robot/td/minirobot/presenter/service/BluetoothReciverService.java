/*
 * Keeps one shared instance whose public connectBean field holds a device connection record that
 * other code reads and updates.
 */
package com.robot.td.minirobot.presenter.service;

import android.content.Context;

import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;

/**
 * The Bluetooth code that sets connectBean is not part of this project.
 */
public class BluetoothReciverService {
    private static BluetoothReciverService instance;
    public DeviceConnectBean connectBean;

    /**
     * The context argument is not used; synchronized stops two threads from each creating an
     * instance on first use.
     */
    public static synchronized BluetoothReciverService getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothReciverService();
        }
        return instance;
    }
}

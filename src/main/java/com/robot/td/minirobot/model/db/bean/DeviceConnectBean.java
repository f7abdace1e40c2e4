/*
 * Carries one DEVICE_CONNECT_BEAN row between the app and DeviceConnectBeanDao.
 */
package com.robot.td.minirobot.model.db.bean;

/**
 * 设备连接记录
 */
public class DeviceConnectBean {
    /**
     * null until the DAO inserts the bean and copies the row id back.
     */
    private Long id;
    private String deviceID;
    /**
     * Primitive, so both times read 0 until set; the tests store epoch milliseconds here and
     * expect them sent as yyyy-MM-dd HH:mm:ss text.
     */
    private long startConnectTime;
    private long endConnectTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public long getStartConnectTime() {
        return startConnectTime;
    }

    public void setStartConnectTime(long startConnectTime) {
        this.startConnectTime = startConnectTime;
    }

    public long getEndConnectTime() {
        return endConnectTime;
    }

    public void setEndConnectTime(long endConnectTime) {
        this.endConnectTime = endConnectTime;
    }
}

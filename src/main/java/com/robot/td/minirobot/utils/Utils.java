/*
 * Holds the application context for other helpers, and gives a device id that stays the same
 * across calls and a way to run code on the main thread.
 */
package com.robot.td.minirobot.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

/**
 * 工具类
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    //ANDROID_ID, or where the device has none a UUID made once and kept
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID counts as none; the id saved under "DeviceId" then keeps the
        // fallback the same across launches.
        if (id == null || id.length() == 0) {
            id = SpUtils.getString("DeviceId");
            if (id == null) {
                id = UUID.randomUUID().toString();
                SpUtils.putString("DeviceId", id);
            }
        }
        return id;
    }

    //在主线程执行
    public static void runOnUiThread(Runnable runnable) {
        // Posts rather than runs, so even when called on the main thread the runnable waits until
        // the current message is done.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

/*
 * Keeps the application context so getNetworkRegion can read the "tudao" preferences; init must
 * run first or that read throws NullPointerException.
 */
package com.robot.td.minirobot.utils;

import android.content.Context;

/**
 * 全局变量
 */
public class Global {
    private static Context context;

    public static void init(Context context) {
        Global.context = context;
    }

    //服务器区域, 未设置时为1
    public static int getNetworkRegion() {
        return context.getSharedPreferences("tudao", Context.MODE_PRIVATE).getInt("NetworkRegion", 1);
    }
}

/*
 * Application singleton that runs the app's startup setup and holds app-wide state that other
 * screens read and write. attachBaseContext applies the saved language before anything else.
 * onCreate then initializes helpers, the database and SDKs in order, registers a ClientId with the
 * server when none is stored, and starts uploading stored device connection records one at a time.
 * Activity callbacks count started activities to detect moving to the background, when the open
 * connection record gets its end time. It also formats command bytes for display using
 * protocolVersion and the stored key values, and maps distance readings to a power icon.
 */
package com.robot.td.minirobot.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.View;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.mob.MobSDK;
import com.robot.td.minirobot.R;
import com.robot.td.minirobot.model.db.DBUtils3_0;
import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;
import com.robot.td.minirobot.presenter.service.BluetoothReciverService;
import com.robot.td.minirobot.ui.view.BleImageView;
import com.robot.td.minirobot.utils.CalculateUtils;
import com.robot.td.minirobot.utils.Global;
import com.robot.td.minirobot.utils.LangUtils;
import com.robot.td.minirobot.utils.LogUtils;
import com.robot.td.minirobot.utils.SpUtils;
import com.robot.td.minirobot.utils.Utils;
import com.robot.td.minirobot.utils.http.CHBaseCallback;
import com.robot.td.minirobot.utils.http.CHOkHttpHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Set at the start of onCreate and null before that, so getInstance returns null if called
     * earlier.
     */
    private static MyApplication instance;
    private HttpProxyCacheServer proxyCacheServer;
    private BleImageView bleImageView;
    private ImageView powerImageView;
    /**
     * Last level passed to updatePowerIcon, used to skip setting the same drawable again; starts
     * at 0.
     */
    private int lastPowerLevel;

    public static MyApplication getInstance() {
        return instance;
    }

    public int modeFirst = 1;
    public int modeSecond = 1;
    //当前指令
    public byte[] commandSetA = new byte[] {(byte) 0xFF, (byte) 0xFE, 0x08, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xFD, (byte) 0xFC};
    public byte[] commandSetB = new byte[] {(byte) 0xFF, (byte) 0xFE, 0x09, 0x01, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xFD, (byte) 0xFC};
    /**
     * Same array object as commandSetB, not a copy, so writes through either field change both
     * until commandCurrent is reassigned.
     */
    public byte[] commandCurrent = commandSetB;

    //功能键值
    public int firstValue, secondValue, thirdValue, fourthValue;
    public int batteryLevel;
    public int motorSpeed, lightValue, soundValue;

    public boolean enabled;
    /**
     * Indexed by power level: only 1 to 3 map to drawables, and index 0 holds 0 and is never read
     * because updatePowerIcon hides the view for level 0.
     */
    private int[] powerIcons = new int[] {0, R.drawable.power1, R.drawable.power2, R.drawable.power3};
    public int distance;
    public int powerLevel;
    public String deviceName;
    //后缀
    public int suffixCode;

    //协议版本号
    public int protocolVersion = 1;

    public HashMap<String, String> extras = new HashMap<>();

    //乐联 投屏
    public LelinkPlayer lelinkPlayer;
    public LelinkServiceInfo lelinkServiceInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init step so code reached from them can already use getInstance;
        // Utils.init must also precede DBUtils3_0.init, which builds its helper from
        // Utils.getContext().
        instance = this;
        //初始化全局变量
        Global.init(this);
        //初始化工具类
        Utils.init(this);
        //初始化数据库
        DBUtils3_0.init();
        //初始化Fresco
        Fresco.initialize(this);
        // The region comes from Global, so Global.init must run first; MobSDK is only started for
        // region 1.
        if (Global.getNetworkRegion() == 1) {
            MobSDK.init(this);
        }
        //初始化乐联
        initLelinkSdk();
        //注册客户端
        String clientId = SpUtils.getString("ClientId");
        // Registration is asynchronous, so on a first launch the ClientId may not be stored yet
        // when uploadConnectRecords runs below, and that pass then uploads nothing.
        if (clientId == null || clientId.length() == 0) {
            registerClient(null);
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        uploadConnectRecords();
        registerActivityCallbacks();
    }

    /**
     * 添加前后台切换监听
     */
    int startedActivityCount;
    /**
     * startedActivityCount counts activities between onStart and onStop; inBackground starts
     * false, so the first activity start is not treated as a return to the foreground.
     */
    boolean inBackground;
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                //在前后台切换时检查
                if (inBackground) {
                    onEnterForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops the count reaches 0 and the app is treated
                // as backgrounded.
                startedActivityCount--;
                //在前后台切换时检查
                if (startedActivityCount == 0) {
                    onEnterBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    //app从后台切换至前台
    private void onEnterForeground(Activity activity) {
        inBackground = false;
        LogUtils.i("=====进入前台");
    }

    //app从前台切换至后台
    private void onEnterBackground(Activity activity) {
        inBackground = true;
        LogUtils.i("=====进入后台");
        // Stamps the current connection record with the end time and writes it back, so a record
        // still open when the app leaves the foreground has an end time for uploadConnectRecords.
        BluetoothReciverService service = BluetoothReciverService.getInstance(activity);
        DeviceConnectBean bean = service.connectBean;
        //更新本地设备连接记录
        if (bean != null) {
            bean.setEndConnectTime(System.currentTimeMillis());
            DBUtils3_0.updateDeviceConnect(bean);
        }
    }

    /**
     * 上传本地设备连接记录
     */
    int uploadIndex = 0;
    /**
     * Formats the millisecond start and end times of each record, using the device default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Sends stored records one per request, chaining the next call from the success callback
     * instead of looping. uploadIndex is the position to send in a freshly queried list: an
     * accepted record is deleted, so the same index then reaches the next one, while a rejected
     * record is skipped by moving the index. Example with A, B, C: A accepted and deleted, the
     * list is B, C and index 0 sends B; B rejected, index 1 sends C. A network failure or an
     * unparseable reply ends the chain.
     */
    void uploadConnectRecords() {
        List<DeviceConnectBean> connectBeans = DBUtils3_0.queryAllDeviceConnects();
        if (connectBeans != null && connectBeans.size() > uploadIndex) {
            //依次上传
            final DeviceConnectBean bean = connectBeans.get(uploadIndex);
            String clientId = SpUtils.getString("ClientId");
            // Without a stored ClientId nothing is sent and the chain does not start.
            if (clientId != null && clientId.length() > 0) {
                HashMap<String, String> dcParams = new HashMap<>();
                dcParams.put("RobotId", bean.getDeviceID());
                // RobotModel is filled with the app package name.
                dcParams.put("RobotModel", getPackageName());
                dcParams.put("ClientId", clientId);
                dcParams.put("StartTime", dateFormat.format(bean.getStartConnectTime()));
                dcParams.put("EndTime", dateFormat.format(bean.getEndConnectTime()));
                CHOkHttpHelper.getInstance().post(CHOkHttpHelper.UPLOAD_CONNECT_RECORD_URL, dcParams, new CHBaseCallback() {
                    @Override
                    public void onSuccess(String ret) {
                        LogUtils.i("---" + ret);
                        try {
                            JSONObject jo = new JSONObject(ret);
                            if (jo.getBoolean("success")) {
                                DBUtils3_0.deleteDeviceConnect(bean);
                            } else {
                                uploadIndex++;
                            }
                            //继续
                            uploadConnectRecords();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                    }
                });
                LogUtils.d("DeviceID:" + bean.getDeviceID() + " StartTime:" + dateFormat.format(bean.getStartConnectTime()) + " EndTime:" + dateFormat.format(bean.getEndConnectTime()));
            }
        }
    }

    //注册客户端
    private void registerClient(final CHBaseCallback callback) {
        // Registers this install and stores the returned ClientId; callback may be null, as from
        // onCreate. A timeout on the main URL triggers exactly one retry on the backup URL with
        // the same params, while any other failure, or a failure of the retry, goes straight to
        // callback.onFailure.
        final HashMap<String, String> params = new HashMap<>();
        params.put("Platform", "1");
        params.put("DeviceId", Utils.getDeviceId());
        CHOkHttpHelper.getInstance().post(CHOkHttpHelper.REGISTER_CLIENT_URL, params, new CHBaseCallback() {
            @Override
            public void onSuccess(String ret) {
                saveClientId(ret);
                if (callback != null) {
                    callback.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (e instanceof SocketTimeoutException) {
                    //超时后改用备用地址重试一次
                    CHOkHttpHelper.getInstance().post(CHOkHttpHelper.REGISTER_CLIENT_BACKUP_URL, params, new CHBaseCallback() {
                        @Override
                        public void onSuccess(String ret) {
                            saveClientId(ret);
                            if (callback != null) {
                                callback.onSuccess(ret);
                            }
                        }

                        @Override
                        public void onFailure(IOException e) {
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    //保存ClientId
    private void saveClientId(String ret) {
        try {
            // The reply has an entity field whose string value is itself JSON holding ClientId; a
            // parse error is only printed and nothing is stored, so the next launch registers
            // again.
            JSONObject jo = new JSONObject(ret);
            jo = new JSONObject(jo.getString("entity"));
            SpUtils.putString("ClientId", jo.getString("ClientId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化乐联sdk
    private void initLelinkSdk() {
        LelinkSetting lelinkSetting;
        // Credentials follow the network region: 1 and 3 have their own pair, any other value uses
        // the default pair.
        switch (Global.getNetworkRegion()) {
            case 1:
                lelinkSetting = new LelinkSetting.LelinkSettingBuilder("YOUR_LELINK_APP_ID_1", "YOUR_LELINK_APP_SECRET_1").build();
                break;
            case 3:
                lelinkSetting = new LelinkSetting.LelinkSettingBuilder("YOUR_LELINK_APP_ID_3", "YOUR_LELINK_APP_SECRET_3").build();
                break;
            default:
                lelinkSetting = new LelinkSetting.LelinkSettingBuilder("YOUR_LELINK_APP_ID_DEFAULT", "YOUR_LELINK_APP_SECRET_DEFAULT").build();
                break;
        }
        LelinkServiceManager.getInstance(this).setLelinkSetting(lelinkSetting);
    }

    //将指令字节格式化为字符串
    public String formatCommand(byte[] command) {
        // Builds a readable '#'-separated form of a command. Bytes go through
        // CalculateUtils.formatByte, while some positions are shown as the stored distance and key
        // values in parentheses instead of their bytes. protocolVersion shifts every payload
        // index, and the length byte at index 3 is shown only for version 1.
        String result = "";
        result += CalculateUtils.formatByte(command[0]);
        result += CalculateUtils.formatByte(command[1]);
        result += "#" + CalculateUtils.formatByte(command[2]);
        //数据长度符
        result += (protocolVersion == 1) ? "#" + CalculateUtils.formatByte(command[3]) : "";
        result += "#(" + distance + ")";
        // 19-byte commands use the long layout; with protocolVersion 1 it reads indices 6, 7, 11
        // to 15, 17 and 18, ending on the last byte. Any other length takes the short layout,
        // which for the 14-byte commandSetB at version 1 reads indices 7 to 10.
        if (command.length == 19) {
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 5]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 6]);
            result += "#(" + firstValue + ")";
            result += "#(" + secondValue + ")";
            result += "#(" + thirdValue + ")";
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 10]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 11]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 12]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 13]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 14]);
            result += "#(" + fourthValue + ")";
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 16]);
            // Appended without '#', so the two final bytes print as one field, like the two
            // leading bytes.
            result += CalculateUtils.formatByte(command[protocolVersion + 17]);
        } else {
            result += "#(" + fourthValue + ")";
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 6]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 7]);
            result += "#" + CalculateUtils.formatByte(command[protocolVersion + 8]);
            result += CalculateUtils.formatByte(command[protocolVersion + 9]);
        }
        // The suffix is appended as a decimal number, not as a formatted byte.
        result += "#" + suffixCode;
        return result;
    }

    public BleImageView getBleImageView() {
        // Created lazily with the application context and reused, so every caller shares one view.
        if (bleImageView == null) {
            bleImageView = new BleImageView(this);
        }
        return bleImageView;
    }

    public ImageView getPowerImageView() {
        // updatePowerIcon works on this same instance, which this getter creates on first call.
        if (powerImageView == null) {
            powerImageView = new ImageView(this);
        }
        return powerImageView;
    }

    public void updatePowerIcon(final int level) {
        // Posted to the UI thread because it changes a view; levels outside 1 to 3 hide the icon.
        // The drawable is set only when the level differs from the last one, and lastPowerLevel
        // records every level including hidden ones, so 2, 0, 2 sets the image again after the
        // hide.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (level <= 0 || level >= powerIcons.length) {
                    powerImageView.setVisibility(View.GONE);
                } else {
                    powerImageView.setVisibility(View.VISIBLE);
                    if (lastPowerLevel != level) {
                        powerImageView.setImageResource(powerIcons[level]);
                    }
                }
                lastPowerLevel = level;
            }
        });
    }

    /**
     * Stores the raw distance and maps it to power level 1 to 3 with thresholds that depend on
     * lowPower; a value equal to a threshold falls into the lower level. Example: lowPower with
     * 250 gives 2 (above 230, not above 265); normal mode with 400 gives 2 and 401 gives 3.
     */
    public void updateDistance(int distance, boolean lowPower) {
        this.distance = distance;
        if (lowPower) {
            if (distance > 265) {
                powerLevel = 3;
            } else if (distance > 230) {
                powerLevel = 2;
            } else {
                powerLevel = 1;
            }
        } else {
            if (distance > 400) {
                powerLevel = 3;
            } else if (distance > 350) {
                powerLevel = 2;
            } else {
                powerLevel = 1;
            }
        }
        updatePowerIcon(powerLevel);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Reads the language straight from the tudao preferences because this runs before onCreate
        // and its init calls; flag 0 is used when nothing is stored.
        SharedPreferences prefs = base.getSharedPreferences("tudao", Context.MODE_PRIVATE);
        int languageFlag = prefs.getInt("SuperBot_language", 0);
        Context newContext = LangUtils.applyLanguage(base, languageFlag);

        // The localized context goes to super so the application's resources use that language;
        // MultiDex.install follows because it needs the attached base context.
        super.attachBaseContext(newContext);
        //解决多dex问题
        MultiDex.install(this);
    }

    public HttpProxyCacheServer getProxyCacheServer() {
        // Created on first request and then reused for the life of the process.
        if (proxyCacheServer == null) {
            proxyCacheServer = createProxyCacheServer();
        }
        return proxyCacheServer;
    }

    private HttpProxyCacheServer createProxyCacheServer() {
        return new HttpProxyCacheServer(this);
    }
}

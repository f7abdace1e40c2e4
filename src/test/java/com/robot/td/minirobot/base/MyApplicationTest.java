/*
 * Checks MyApplication under Robolectric: its setup in onCreate, the language picked in
 * attachBaseContext, the text form of a command, the power icon and the connection end time saved
 * when the app goes to the background. Each test reaches the application that Robolectric created
 * and sets its public fields directly.
 */
package com.robot.td.minirobot.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.robot.td.minirobot.R;
import com.robot.td.minirobot.model.db.DBUtils3_0;
import com.robot.td.minirobot.model.db.DBUtils3_0Test;
import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;
import com.robot.td.minirobot.presenter.service.BluetoothReciverService;
import com.robot.td.minirobot.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void onCreateSetsUpTheApp() {
        assertSame(app, MyApplication.getInstance());
        assertSame(app, Utils.getContext());
        assertNotNull(DBUtils3_0.queryAllModes());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void languageFlagTwoGivesEnglish() {
        // commit writes synchronously, so the flag is stored before attachBaseContext reads it.
        app.getSharedPreferences("tudao", Context.MODE_PRIVATE).edit().putInt("SuperBot_language", 2).commit();
        MyApplication english = new MyApplication();
        english.attachBaseContext(app.getBaseContext());
        // The running app keeps the zh-rCN qualifier's locale; only the new instance switches to
        // English.
        assertEquals("zh", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void formatCommandTakesTheLongFormForNineteenBytes() {
        app.distance = 380;
        app.firstValue = 1;
        app.secondValue = 2;
        app.thirdValue = 3;
        app.fourthValue = 4;
        app.suffixCode = 7;
        byte[] command = new byte[19];
        for (int i = 0; i < command.length; i++) {
            // Bytes E0 to F2 make each position visible: in the expected text bytes 4 and 5 give
            // way to the distance, bytes 8 to 10 to the first three values, byte 16 to the fourth,
            // and suffixCode comes last.
            command[i] = (byte) (0xE0 + i);
        }
        assertEquals("E0E1#E2#E3#(380)#E6#E7#(1)#(2)#(3)#EB#EC#ED#EE#EF#(4)#F1F2#7", app.formatCommand(command));
        // The app's own commandSetB is checked against its fixed expected text, laid out
        // differently from the nineteen-byte command.
        assertEquals("FFFE#09#01#(380)#(4)#00#00#0000#7", app.formatCommand(app.commandSetB));
    }

    @Test
    public void updateDistanceShowsThePowerLevel() {
        ImageView icon = app.getPowerImageView();
        app.updateDistance(380, false);
        // The icon change is posted to the main looper, so idle() must run it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, app.powerLevel);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.power2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // e.g. distance 380 gives level 2 and distance 300 with the flag true gives level 3.
        app.updateDistance(300, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, app.powerLevel);
        assertEquals(R.drawable.power3, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Level 0 hides the icon altogether.
        app.updatePowerIcon(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void goingToTheBackgroundStoresTheConnectionEnd() throws Exception {
        DBUtils3_0Test.reopen();
        DeviceConnectBean bean = new DeviceConnectBean();
        DBUtils3_0.insertDeviceConnect(bean);
        BluetoothReciverService.getInstance(app).connectBean = bean;
        // Pausing and stopping the only activity sends the app to the background; the bean already
        // has its row id from the insert, so its row can be updated.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        DBUtils3_0Test.reopen();
        // A new bean starts with end time 0, so any value above 0 shows a time was written.
        assertTrue(DBUtils3_0.queryAllDeviceConnects().get(0).getEndConnectTime() > 0);
    }
}

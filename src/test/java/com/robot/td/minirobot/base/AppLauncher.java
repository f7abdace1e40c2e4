/*
 * Starts the app under Robolectric, waits up to about 15 seconds for a ClientId to be stored, then
 * prints every captured log line and the ClientId, which is null if none arrived in time.
 */
package com.robot.td.minirobot.base;

import com.robot.td.minirobot.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: Robolectric creates MyApplication, which registers with the server
 * stand-in. `mvn test` leaves this class out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws InterruptedException {
        // Creating the application starts the registration; this only waits for its result in the
        // preferences.
        String clientId = ServerCallsTest.awaitClientId();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("ClientId: " + clientId);
    }
}

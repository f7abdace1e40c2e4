/*
 * Checks that registration falls back to the backup host when the main host on port 8080 accepts
 * the connection but never replies. A bare ServerSocket plays that host, and a MockWebServer on
 * 8081 answers once with ClientId "backup-client".
 */
package com.robot.td.minirobot.base;

import static org.junit.Assert.assertEquals;

import com.robot.td.minirobot.utils.Utils;

import java.net.ServerSocket;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterBackupTest {
    private static ServerSocket server;
    private static final MockWebServer backup = new MockWebServer();

    @BeforeClass
    public static void serve() throws Exception {
        // The app's server takes the connection and never answers; its backup does.
        server = new ServerSocket(8080);
        backup.enqueue(ServerCallsTest.registerReply("backup-client"));
        // The reply is queued before start, so the first request the backup gets is answered.
        backup.start(8081);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
        backup.shutdown();
    }

    @Test
    public void aTimeoutRegistersAtTheBackup() throws Exception {
        // Passes only if the timeout and the retry at the backup both finish within
        // awaitClientId's 15 seconds.
        assertEquals("backup-client", ServerCallsTest.awaitClientId());
        // The backup must also have received the same device id the app uses.
        assertEquals(Utils.getDeviceId(), ServerCallsTest.form(backup.takeRequest()).queryParameter("DeviceId"));
    }
}

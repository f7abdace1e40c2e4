/*
 * Runs the app against a MockWebServer on port 8080 and checks its two server calls: registering
 * the client when the application starts, and uploading stored connection records. The static
 * helpers registerReply, form and awaitClientId are shared with the other tests in this package,
 * so their reply shape and wait time hold there too. Each test waits for the registration before
 * reading requests, so the first request taken is always the registration.
 */
package com.robot.td.minirobot.base;

import static org.junit.Assert.assertEquals;

import com.robot.td.minirobot.model.db.DBUtils3_0;
import com.robot.td.minirobot.model.db.DBUtils3_0Test;
import com.robot.td.minirobot.model.db.bean.DeviceConnectBean;
import com.robot.td.minirobot.utils.SpUtils;
import com.robot.td.minirobot.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    // The app's server: it registers every DeviceId and takes the records of "robot-1" only
    private static final MockWebServer server = new MockWebServer();
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl form = form(request);
                // Registration answers with a ClientId built from the sent DeviceId, e.g. DeviceId
                // abc gives client-abc.
                if (request.getPath().equals("/client/register")) {
                    return registerReply("client-" + form.queryParameter("DeviceId"));
                }
                // Any other path counts as a record upload; e.g. RobotId robot-2 gives
                // {"success":false}.
                return new MockResponse().setBody("{\"success\":" + "robot-1".equals(form.queryParameter("RobotId")) + "}");
            }
        });
        server.start(8080);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    static MockResponse registerReply(String clientId) {
        // The entity is itself a JSON string holding ClientId, so its quotes are escaped twice:
        // e.g. x gives {"success":true,"entity":"{\"ClientId\":\"x\"}"}.
        return new MockResponse().setBody("{\"success\":true,\"entity\":\"{\\\"ClientId\\\":\\\"" + clientId + "\\\"}\"}");
    }

    // The form fields, read as a URL's query
    static HttpUrl form(RecordedRequest request) {
        // clone() reads a copy, leaving the recorded body unread; a form body has the same
        // key=value&key=value shape as a query string.
        return HttpUrl.get("http://localhost/?" + request.getBody().clone().readUtf8());
    }

    // Waits a bounded time for the registration that onCreate started
    static String awaitClientId() throws InterruptedException {
        // 150 tries of 100 ms give up after about 15 seconds and return null.
        for (int i = 0; i < 150 && SpUtils.getString("ClientId") == null; i++) {
            Thread.sleep(100);
        }
        return SpUtils.getString("ClientId");
    }

    @Test
    public void onCreateRegistersTheClient() throws Exception {
        assertEquals("client-" + Utils.getDeviceId(), awaitClientId());
        HttpUrl form = form(server.takeRequest());
        assertEquals("1", form.queryParameter("Platform"));
        assertEquals(Utils.getDeviceId(), form.queryParameter("DeviceId"));
    }

    @Test
    public void uploadDeletesTheRecordsTheServerTakes() throws Exception {
        String clientId = awaitClientId();
        // Takes the registration request so that the next takeRequest calls return the uploads.
        server.takeRequest();
        DBUtils3_0Test.reopen();
        for (String robot : new String[] {"robot-1", "robot-2"}) {
            DeviceConnectBean bean = new DeviceConnectBean();
            bean.setDeviceID(robot);
            // 1000000 ms and 2000000 ms after the epoch, sent below as local-time text in
            // yyyy-MM-dd HH:mm:ss.
            bean.setStartConnectTime(1000000L);
            bean.setEndConnectTime(2000000L);
            DBUtils3_0.insertDeviceConnect(bean);
        }
        // The checks below need the two uploads to arrive in insertion order, robot-1 first.
        app.uploadConnectRecords();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String robot : new String[] {"robot-1", "robot-2"}) {
            HttpUrl form = form(server.takeRequest());
            assertEquals(robot, form.queryParameter("RobotId"));
            assertEquals(app.getPackageName(), form.queryParameter("RobotModel"));
            assertEquals(clientId, form.queryParameter("ClientId"));
            assertEquals(format.format(1000000L), form.queryParameter("StartTime"));
            assertEquals(format.format(2000000L), form.queryParameter("EndTime"));
        }
        // uploadIndex leaving 0 is taken as the sign the replies have been handled; the wait gives
        // up after about 5 seconds.
        for (int i = 0; i < 50 && app.uploadIndex == 0; i++) {
            Thread.sleep(100);
        }
        DBUtils3_0Test.reopen();
        List<DeviceConnectBean> kept = DBUtils3_0.queryAllDeviceConnects();
        // Only robot-1's upload got success true, so its record alone should be gone.
        assertEquals("robot-2", kept.get(0).getDeviceID());
        assertEquals(1, kept.size());
    }
}

/*
 * Sends form-encoded POST requests through one shared OkHttpClient and reports each outcome to a
 * CHBaseCallback. post builds the form from the map, queues the call and returns at once; OkHttp
 * later calls back on its own thread, where the status is checked and the result handed on. The
 * URL constants put the register, backup register and connection-record paths on the two hosts.
 */
package com.robot.td.minirobot.utils.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求
 */
public class CHOkHttpHelper {
    // The app's server and its backup: the stand-in stubs/server/ClientServer.java on this machine.
    private static final String HOST = "http://localhost:8080/";
    private static final String BACKUP_HOST = "http://localhost:8081/";
    public static final String REGISTER_CLIENT_URL = HOST + "client/register";
    public static final String REGISTER_CLIENT_BACKUP_URL = BACKUP_HOST + "client/register";
    public static final String UPLOAD_CONNECT_RECORD_URL = HOST + "robot/connectRecord";

    private static CHOkHttpHelper instance;
    /**
     * One client for every request, so all calls share OkHttp's connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized CHOkHttpHelper getInstance() {
        if (instance == null) {
            instance = new CHOkHttpHelper();
        }
        return instance;
    }

    // Form-encoded POST: the body of a 2xx reply goes to onSuccess, anything else to onFailure
    public void post(String url, HashMap<String, String> params, final CHBaseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // HashMap has no fixed order, so the form fields may go out in any order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // enqueue returns straight away, and the callback runs later off the main thread; callers
        // that touch views must hand off, e.g. with Utils.runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which frees the connection
                // even for an error status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // e.g. a 404 reply becomes IOException("HTTP 404") and goes to onFailure,
                        // so onSuccess only ever sees a 2xx body.
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory; a read error here also reaches
                    // onFailure.
                    callback.onSuccess(body.string());
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}

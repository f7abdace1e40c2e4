/*
 * Receives the reply body text or the I/O error from a CHOkHttpHelper.post.
 */
package com.robot.td.minirobot.utils.http;

import java.io.IOException;

/**
 * 请求回调, called on OkHttp's thread
 */
public interface CHBaseCallback {
    void onSuccess(String ret);

    void onFailure(IOException e);
}

// Stand-in for the AndroidVideoCache library's proxy server, which no reachable registry serves.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    /**
     * Starts no local proxy here, unlike the library's constructor.
     */
    public HttpProxyCacheServer(Context context) {
    }
}

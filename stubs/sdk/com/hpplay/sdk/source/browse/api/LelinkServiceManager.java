// Stand-in for the Lelink screen-casting SDK's entry point, a device SDK that no reachable registry
// serves: it takes the settings and finds no devices.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;

public class LelinkServiceManager {
    public static LelinkServiceManager getInstance(Context context) {
        // A new object each call, unlike the SDK's shared instance.
        return new LelinkServiceManager();
    }

    public void setLelinkSetting(LelinkSetting setting) {
    }
}

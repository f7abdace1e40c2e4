// Stand-in for MobSDK, a sharing and sign-in SDK that no reachable registry serves.
package com.mob;

import android.content.Context;

public class MobSDK {
    /**
     * Does nothing, unlike MobSDK's initialization.
     */
    public static void init(Context context) {
    }
}

// Stand-in for the Lelink screen-casting SDK's settings, built from the app's id and secret.
package com.hpplay.sdk.source.browse.api;

public class LelinkSetting {
    public static class LelinkSettingBuilder {
        /**
         * Ignores both arguments, which the SDK's builder keeps.
         */
        public LelinkSettingBuilder(String appId, String appSecret) {
        }

        public LelinkSetting build() {
            return new LelinkSetting();
        }
    }
}

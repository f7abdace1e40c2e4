// Stand-in for the Lelink screen-casting SDK's receiving device.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
}

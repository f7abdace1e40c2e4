// Stand-in for the Lelink screen-casting SDK's player.
package com.hpplay.sdk.source.api;

public class LelinkPlayer {
}

package com.android.pianotilesgame;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initialises the Audience Network SDK once, before any FAN ad is requested.
 */
public class AudienceNetworkInitializeHelper {
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}

// Stand-in for the StartApp SDK, not the SDK: no network and no ad UI.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "No ad to show");
    }
}

// Stand-in for the Google Mobile Ads SDK, not the SDK: no network and no ad UI.
// A filled banner is an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) adListener.onAdFailedToLoad(AdError.ERROR_CODE_INVALID_REQUEST);
            else adListener.onAdLoaded();
        });
    }
}

// Stand-in for the Google Mobile Ads SDK, not the SDK: no network and no ad UI.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}

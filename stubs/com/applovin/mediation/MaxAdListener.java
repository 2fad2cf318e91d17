// Stand-in for the AppLovin MAX SDK, not the SDK: no network and no ad UI.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, int errorCode);

    void onAdDisplayFailed(MaxAd ad, int errorCode);

    void onAdClicked(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);
}

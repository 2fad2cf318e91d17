// Stand-in for the Google Mobile Ads SDK, not the SDK: no network and no ad UI.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}

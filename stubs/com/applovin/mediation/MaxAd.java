// Stand-in for the AppLovin MAX SDK, not the SDK: no network and no ad UI.
package com.applovin.mediation;

public interface MaxAd {
}

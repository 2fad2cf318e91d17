package com.android.pianotilesgame;

import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

/**
 * The launcher screen: starts the ads, shows the banner and hands its buttons to BaseActivity.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initAds(savedInstanceState, new AdCallback());
        admobBanner = showBannerAd(AdSize.BANNER, findViewById(R.id.banner));
        findViewById(R.id.play).setOnClickListener(v -> showInterAd(new AdCallback()));
        findViewById(R.id.reward).setOnClickListener(v -> showRewardAd(new AdCallback()));
        findViewById(R.id.share).setOnClickListener(v -> shareApp());
    }
}

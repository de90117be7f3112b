// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads answer later on
// the main looper, filled only for the units set with MobileAds.fillUnits.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        System.out.println("Ads======show " + adUnitId);
        loaded = false;
        MobileAds.later(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network is asked;
// every load answers later on the main looper, with no fill (error 3) unless a test's own call to
// fillUnits named its unit id. Each call is logged with the "Ads======" prefix.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class MobileAds {
    static final int ERROR_CODE_NO_FILL = 3;
    private static Set<String> filledUnits = new HashSet<>();
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationCode) {
        System.out.println("Ads======initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new Rewarded();
        return rewardedVideoAd;
    }

    /** For tests only: the unit ids whose later loads fill; each call replaces the set. */
    public static void fillUnits(String... adUnitIds) {
        filledUnits = new HashSet<>(Arrays.asList(adUnitIds));
    }

    static void load(String adUnitId, Runnable filled, Runnable failed) {
        System.out.println("Ads======loadAd " + adUnitId);
        later(filledUnits.contains(adUnitId) ? filled : failed);
    }

    static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static final class Rewarded implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        public void loadAd(String adUnitId, AdRequest request) {
            load(adUnitId, () -> {
                if (listener == null) return;
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }, () -> {
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            });
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            if (!loaded) return;
            loaded = false;
            later(() -> {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            });
        }

        public void resume(Context context) {
            System.out.println("Ads======resume");
        }

        public void pause(Context context) {
            System.out.println("Ads======pause");
        }

        public void destroy(Context context) {
            System.out.println("Ads======destroy");
            loaded = false;
            listener = null;
        }
    }
}

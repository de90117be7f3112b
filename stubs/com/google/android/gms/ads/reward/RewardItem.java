// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the reward handed to
// onRewarded, whose members OpMain never reads.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

/*
 * Runs interstitial and rewarded video ads through the Google Mobile Ads SDK for one Activity,
 * with a fallback chain over five ad unit IDs per ad type. The constructor initializes the SDK and
 * starts loading both ad types. Failed loads retry down the unit array from index 4 toward 0 while
 * a retry counter lasts. At index 0 the static MyADListener is asked to load the game's own ad,
 * unless adcandysettrue has been called. Game code polls Checkvideos or GetIsAD_ins_Loaded, then
 * calls bofangchaping or bofangshipingjiangli, which do their SDK work on the UI thread.
 */
package com.evvitra.tripeaks.card.puzzle.games;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class OpMain {

    private final String defaultGameId = ""; // adservid
    private final String admobGameId = "ca-app-pub-0000000000000000~0000000000"; // adservid
    String bubblelogforcat = "kapai";



    /**
     * Interstitial units, tried starting at index 4 and stepping down one index per failed load.
     */
    String[] insarr = {"ca-app-pub-0000000000000000/0000000001",
                        "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003",
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005"};
    /**
     * Remaining interstitial retries. It is static, so every instance shares it. It is reset to 8
     * by the constructor, by onAdClosed and by bofangchaping.
     */
    public static int ins_LoadCount = 8;
    String[] videoarr = {"ca-app-pub-0000000000000000/0000000006",
                        "ca-app-pub-0000000000000000/0000000007",
                        "ca-app-pub-0000000000000000/0000000008",
            "ca-app-pub-0000000000000000/0000000009",
            "ca-app-pub-0000000000000000/0000000010"};
    /**
     * Index into videoarr for the next load. It only moves downward on failures and is reset to 4
     * before each fresh load sequence.
     */
    int video_ad_Index = 4;
    /**
     * Remaining video retries, shared statically. It is set to 8 on a fresh load and to 5 by
     * bofangshipingjiangli.
     */
    public static int video_LoadCount = 8;
    public static int indexloadcenter =5;

    int [] vdo_errorCount=new int[5];
    int [] ins_errorCount=new int[5];


    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Callbacks use this without a null check, so setOnADListener must run before any video
     * starts, closes or rewards, and before a fallback at index 0.
     */
    private static MyADListener mMyADListener;
    private AdView adView = null;
    private AdView nativeAdView = null;

    Activity mActivity;
    AdRequest request;
    AdRequest Interstitialrequest;
    /**
     * Holds the most recently constructed instance, which getOpMain returns.
     */
    private static OpMain opMain;

    int ins_ad_Index =4;

    /**
     * Once set by adcandysettrue, the listener's onloadmyins and onloadmyvideo fallbacks are no
     * longer called.
     */
    boolean installcandy = false;
    /**
     * Cached video readiness. SDK callbacks and the UI-thread runnables write it, and Checkvideos
     * reads it.
     */
    boolean isloaded = false;


    public OpMain(Activity activity) {
        System.out.println(bubblelogforcat + "======OpMain start ====== ");
        opMain = this;
        mActivity = activity;
        // The SDK is initialized before Create_Ins_ads and create_Video_Ads, which both build ads
        // and request loads from it.
        MobileAds.initialize(mActivity.getApplicationContext(), admobGameId);
        ins_ad_Index = 4;
        ins_LoadCount = 8;
        Create_Ins_ads();
        create_Video_Ads();

    }

    public static OpMain getOpMain() {
        return opMain;
    }



    /**
     * Each call replaces mInterstitialAd with a new ad for insarr[ins_ad_Index], attaches the
     * retry listener and starts an asynchronous load.
     */
    public void Create_Ins_ads() {
        System.out.println(bubblelogforcat + "======插屏  Create_Ins_ads ====== ");
        this.mInterstitialAd = new InterstitialAd(mActivity);
        // The game's own interstitial is requested in addition to, not instead of, loading
        // insarr[0].
        if  (ins_ad_Index == 0  && !installcandy)
         {mMyADListener.onloadmyins(); //load小插屏
            System.out.println(" bubblecat======ins_ad_Index" + ins_ad_Index);
        }

        this.mInterstitialAd.setAdUnitId(insarr[ins_ad_Index]);
        Interstitialrequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, new Bundle())
                .build();
        System.out.println(bubblelogforcat + "======插屏  setAdListener 1 ====== ");
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                System.out.println(bubblelogforcat + "======插屏  onAdLoaded  加载ok ====== ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println(bubblelogforcat + "======插屏  onAdFailedToLoad ====== ");
                // Trace with the index at 4: the first failure leaves 7 retries, reloads
                // insarr[4], then the index drops to 3. The next failure loads insarr[3], and so
                // on. At 0 the index stays put, and later failures keep reloading insarr[0] until
                // the count reaches zero.
                if (ins_LoadCount > 0)
                {
                    ins_LoadCount--;
                    System.out.println(bubblelogforcat + "======插屏  create_ins_ads_2222 =====ins_ad_Index=" +ins_ad_Index);
                    System.out.println(bubblelogforcat + "======插屏  create_ins_ads_2222 =====installcandy=" +installcandy);
                    // Recreating before decrementing means the first retry reuses the unit that
                    // just failed.
                    OpMain.this.Create_Ins_ads();
                    if (ins_ad_Index > 0)
                        ins_ad_Index--;
                }
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // After a shown ad closes, the chain restarts from the top so the next
                // interstitial is preloaded.
                ins_ad_Index = 4;
                ins_LoadCount = 8;
                Create_Ins_ads();
            }
        });
        System.out.println(bubblelogforcat + "======插屏  loadAd 1 ====== ");

        this.mInterstitialAd.loadAd(Interstitialrequest);

    }

    public void create_Video_Ads()
    {
        // getRewardedVideoAdInstance returns the SDK's rewarded video object for this Activity,
        // and the listener below is set on it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);

        request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, new Bundle())
                .build();
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {

                isloaded = true;
                //  标识广告加载ok.
            }

            @Override
            public void onRewardedVideoAdOpened() {


            }

            @Override
            public void onRewardedVideoStarted() {
                mMyADListener.onStarted();

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reloads from index 4 but leaves video_LoadCount as it is, so retries after this
                // reload use whatever count is left.
                mMyADListener.onClosed();
                //成功关闭视频广告，重新加载下一个。
                video_ad_Index = 4;
                mRewardedVideoAd.loadAd(videoarr[video_ad_Index], request);
            }

            @Override
            public void onRewarded(RewardItem rewardItem)
            {
                mMyADListener.onRewarded("Ads");

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                System.out.println(bubblelogforcat + "======视频 onRewardedVideoAdFailedToLoad ====video_ad_Index==" + video_ad_Index +" " );
                // Same scheme as interstitials. With the index at 4 and the count at 8, the count
                // drops to 7, videoarr[4] is reloaded, and the index drops to 3. When the count
                // reaches 0, loading stops until something resets it.
                if (video_LoadCount>0)
                {
                    video_LoadCount --;
                    // The game's own video is requested alongside the reload of videoarr[0].
                    if  (video_ad_Index == 0  && !installcandy)
                    {
                        mMyADListener.onloadmyvideo(); //load自有视频
                        System.out.println(" bubblecat======loadmyvideo" + video_ad_Index);
                    }
                    mRewardedVideoAd.loadAd(videoarr[video_ad_Index], request);
                    if (video_ad_Index>0)
                        video_ad_Index --;
                    System.out.println(" bubblecat======视频 video_ad_Index]" + video_ad_Index);
                }
                else
                {
                    System.out.println(bubblelogforcat + "======视频 onRewardedVideoAdFailedToLoad ====== over ");
                }


            }


            @Override
            public void onRewardedVideoCompleted()
            {

            }

        });
        // Index and count are set after the listener is attached, so the first load starts from a
        // clean chain.
        video_ad_Index = 4;
        video_LoadCount = 8;

        mRewardedVideoAd.loadAd(videoarr[video_ad_Index], request);



    }

    public void adcandysettrue()
    {
        System.out.println(bubblelogforcat + "======adcandysettrue  ====== "  + installcandy);
        installcandy = true;
    }


    /**
     * Returns isloaded as it stands when the method returns. runOnUiThread runs the check at once
     * only if the caller is already on the UI thread; otherwise the refresh happens later, and
     * this call returns the earlier value.
     */
    public boolean GetIsADLoaded()
    {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                // When no ad is ready, a full reload from index 4 with 8 retries is started.
                if (!mRewardedVideoAd.isLoaded())
                {
                    video_ad_Index = 4;
                    video_LoadCount = 8;
                    isloaded = false;
                    mRewardedVideoAd.loadAd(videoarr[video_ad_Index], request);

                }
                else
                    isloaded = true;
            }
        });
        return isloaded;
    }

    public boolean GetIsAD_ins_Loaded()
    {
        // The null check covers calls made before any interstitial has been created.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * The Activity's lifecycle is forwarded to the rewarded video ad and to the banner, when one
     * exists.
     */
    public void onResume() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(mActivity);
        }
        if (adView != null)
            adView.resume();

    }

    public void onPause() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(mActivity);
        }
        if (adView != null)
            adView.pause();
    }

    public void onDestroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(mActivity);
        }
        if (adView != null) {
            adView.destroy();
        }

    }

    public static void setOnADListener(MyADListener listener) {
        mMyADListener = listener;
    }

    /**
     * Resets the interstitial retry state, then, on the UI thread, either shows a ready ad or
     * starts a fresh load chain from index 4.
     */
    public void bofangchaping( ) {

            ins_ad_Index = 4;
            ins_LoadCount = 8;
        // The reset above happens even when there is no ad yet to show.
        if (mInterstitialAd == null) return ;

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
                else
                {
                    System.out.println("bubblecat====== 插屏 本次拉取插屏   ins_ad_Index=" + ins_ad_Index);
                    OpMain.this.Create_Ins_ads();
                }

            }
        });
    }



    /**
     * Returns false before any video ad exists. Otherwise it uses the cached flag and, when that
     * is false, triggers a refresh through GetIsADLoaded.
     */
    public boolean Checkvideos() {

        if (mRewardedVideoAd == null ) return false;
        if (!isloaded)  GetIsADLoaded();
        return isloaded;
    }

    /**
     * Shows the rewarded video if the SDK reports it ready. The outcome reaches the game only
     * through listener callbacks.
     */
    public void bofangshipingjiangli()
    {
        // Limits later failure retries to 5 instead of 8.
        video_LoadCount = 5;
        if (mRewardedVideoAd == null) return ;


        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                if (!mRewardedVideoAd.isLoaded()) {
                    isloaded= false;
                    return ;
                }
                // Cleared before showing, so the next Checkvideos asks the SDK again instead of
                // trusting a stale true.
                isloaded= false;

                mRewardedVideoAd.show();
            }
        });


    }


}

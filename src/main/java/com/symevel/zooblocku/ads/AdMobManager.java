/*
 * Runs one interstitial, one rewarded video and one banner through the mobile ads SDK for a
 * Cocos2d-x activity. init must come first: it initializes the SDK and stores the activity and
 * event listener. It then posts work to the main thread that creates the ad objects, inflates the
 * banner into the given layout and starts the first banner load. Callers then use loadAd,
 * isAdReady and showAd, keyed by the strings "rewarded_video" and "stage_interstitial", plus the
 * banner methods. SDK callbacks keep per-ad loaded flags, send load results to the listener given
 * to loadAd, and send lifecycle events to the listener given to init.
 */
package com.symevel.zooblocku.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.symevel.zooblocku.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class AdMobManager {

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, in the order
     * posted, whatever thread the caller is on; being static, it is shared by all instances.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void runOnMainThread(Runnable r)
    {
        // post queues the runnable and returns at once, so work done through this helper happens
        // after the calling method has already returned.
        mainHandler.post(r);
    }

    private InterstitialAd interstitialAd;
    private AdView bannerView;
    private RewardedVideoAd rewardedVideoAd;
    private Cocos2dxActivity activity;


    /**
     * These flags are set by the SDK callbacks, and isAdReady reads them rather than asking the
     * SDK objects.
     */
    private boolean interstitialLoaded = false;
    private boolean rewardedLoaded = false;
    private boolean bannerLoaded = false;
    /**
     * bannerLoading is set when a banner request is posted and cleared by either banner result
     * callback, which keeps showBanner from starting a second request while one is pending.
     */
    private boolean bannerLoading = false;

    private boolean rewardedLoading;
    /**
     * Cleared when a rewarded video opens and set by onRewarded, so the close event reports
     * whether the reward arrived during that particular showing.
     */
    private boolean rewardGranted = false;

    public interface AdMobLoadListener {
        void onLoadResult(boolean result);
    }

    // eventType: 1 = failed to load, 2 = opened, 4 = closed
    public interface AdMobEventListener {
        void onAdEvent(String placement, int eventType, boolean completed);
    }
    /**
     * Each loadAd call replaces the load listener for its placement, so only the most recent
     * caller hears the result; the event listener is set once, by init.
     */
    private AdMobLoadListener rewardedLoadListener = null;
    private AdMobLoadListener interstitialLoadListener = null;
    private AdMobEventListener adEventListener = null;

    private RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.d("GADAds", "onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d("GADAds", "onRewardedVideoCompleted");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // The listener runs before rewardedLoaded is set, so a listener that calls isAdReady
            // from inside onLoadResult still sees false.
            if(null != rewardedLoadListener){
                rewardedLoadListener.onLoadResult(true);
            }
            rewardedLoaded = true;
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d("GADAds", "onRewardedVideoAdOpened");
            rewardGranted = false;

            if(null != adEventListener) {
                adEventListener.onAdEvent("rewarded_video", 2, false);
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.d("GADAds", "onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.d("GADAds","onRewardedVideoAdClosed");
            // A shown rewarded video must be loaded again before isAdReady reports it ready.
            rewardedLoaded = false;

            // The close event is posted rather than sent at once, so it reaches the listener on
            // the main thread, and rewardGranted is read when the runnable runs.
            AdMobManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(null != adEventListener) {
                        adEventListener.onAdEvent("rewarded_video", 4, rewardGranted);
                    }
                }
            });
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            rewardGranted = true;
            Log.d("GADAds", "onRewarded");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            rewardedLoaded = false;
            rewardedLoading = false;

            if(null != rewardedLoadListener) {
                rewardedLoadListener.onLoadResult(false);
            }
            if(null != adEventListener) {
                adEventListener.onAdEvent("rewarded_video", 1, false);
            }
        }
    };

    private AdListener interstitialListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // As with the rewarded ad, the listener runs before interstitialLoaded becomes true.
            if(null != interstitialLoadListener) {
                interstitialLoadListener.onLoadResult(true);
            }
            interstitialLoaded = true;
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            if(null != interstitialLoadListener) {
                interstitialLoadListener.onLoadResult(false);
            }
            interstitialLoaded = false;
            Log.d("GADAds", "Interstitial Ads onAdFailedToLoad");
        }

        @Override
        public void onAdOpened() {
            Log.d("GADAds","Interstitial Ads onAdOpened");

            if(null != adEventListener) {
                adEventListener.onAdEvent("stage_interstitial", 2, false);
            }
        }

        @Override
        public void onAdClosed() {
            Log.d("GADAds","Interstitial Ads onAdClosed");
            // Clearing the flag on close means the interstitial must be loaded again before it
            // counts as ready.
            interstitialLoaded = false;

            if(null != adEventListener) {
                adEventListener.onAdEvent("stage_interstitial", 4, false);
            }
        }

        @Override
        public void onAdLeftApplication() {
            Log.d("GADAds","Interstitial Ads onAdLeftApplication");
        }
    };

    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            bannerLoaded = true;
            bannerLoading = false;
            Log.i("GADAds","banner onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Code to be executed when an ad request fails.
            bannerLoaded = false;
            bannerLoading = false;
            Log.i("GADAds","banner onAdFailedToLoad");
        }

        @Override
        public void onAdOpened() {
            Log.i("GADAds","banner onAdOpened");
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
        }

        @Override
        public void onAdLeftApplication() {
            Log.i("GADAds","banner onAdLeftApplication");
            // Code to be executed when the user has left the app.
        }

        @Override
        public void onAdClosed() {
            Log.i("GADAds","banner onAdClosed");
            // Code to be executed when when the user is about to return
            // to the app after tapping on an ad.

        }
    };

    /**
     * Ready only once the banner view exists and a load has succeeded; the view's visibility plays
     * no part.
     */
    public boolean isBannerReady()
    {
        if (bannerView == null || !bannerLoaded)
            return false;
        return true;
    }

    /**
     * The request goes out only when bannerView exists. Posts run in order, so a call made after
     * init returns always runs after init's runnable has created bannerView.
     */
    public void loadBanner()
    {
        AdMobManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                bannerLoading = true;
                if(null != bannerView) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * If no banner has loaded, this only starts a load (unless one is pending) and leaves the view
     * as it is, so a later call is needed to show the banner once bannerLoaded is true. Visibility
     * changes only from GONE, the state hideBanner leaves behind.
     */
    public void showBanner()
    {
        AdMobManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if(!bannerLoaded)
                {
                    if(!bannerLoading)
                        loadBanner();
                }
                else
                {
                    if(bannerLoaded) {
                        if (null != bannerView) {
                            if (View.GONE == bannerView.getVisibility())
                                bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
    /**
     * The ad is shown only if the SDK object reports it loaded; otherwise, or for any other
     * placement string, nothing happens and no event is sent.
     */
    public void showAd(final String placement)
    {
        AdMobManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(placement.equals("rewarded_video"))
                {
                    if(null != rewardedVideoAd) {
                        if(rewardedVideoAd.isLoaded())
                            rewardedVideoAd.show();
                    }
                }else if(placement.equals("stage_interstitial")){
                    if(null != interstitialAd) {
                        if(interstitialAd.isLoaded())
                            interstitialAd.show();
                    }
                }
            }
        });

    }
    /**
     * Unlike the other public methods, this runs on the calling thread and is not posted. An
     * interstitial load is skipped while one is already in flight, but the new listener is still
     * stored and so receives that in-flight result.
     */
    public void loadAd(String placement, AdMobLoadListener _listener)
    {
        if(placement.equals("rewarded_video"))
        {
            rewardedLoadListener = _listener;
            AdRequest adRequest = new AdRequest.Builder().build();
            if(null != rewardedVideoAd) {
                rewardedVideoAd.loadAd(activity.getApplicationContext().getResources().getString(R.string.rewared_video), adRequest);
            }
        }else if(placement.equals("stage_interstitial")){
            interstitialLoadListener = _listener;
            AdRequest adRequest = new AdRequest.Builder().build();
            if(null != interstitialAd){
                if(!interstitialAd.isLoading())
                    interstitialAd.loadAd(adRequest);
            }
        }
    }
    /**
     * GONE removes the banner from layout space; showBanner restores it only from this state.
     */
    public void hideBanner()
    {
        AdMobManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(null != bannerView) {
                    if(View.VISIBLE == bannerView.getVisibility())
                        bannerView.setVisibility(View.GONE);
                }
            }
        });

    }

    public AdMobManager()
    {
    }

    /**
     * MobileAds.initialize and the field assignments run on the calling thread. The ad objects and
     * banner view are created later, on the main thread. Until that runnable runs, the ad fields
     * are null, so the load, show and ready methods do nothing or return false.
     */
    public AdMobManager init(Cocos2dxActivity _activity, ResizeLayout layout, AdMobEventListener _listener)
    {
        MobileAds.initialize(_activity, _activity.getResources().getString(R.string.ads_app_id));

        activity = _activity;
        adEventListener = _listener;

        AdMobManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd = new InterstitialAd(activity.getApplicationContext());
                interstitialAd.setAdUnitId(activity.getApplicationContext().getResources().getString(R.string.stage_interstitial));
                interstitialAd.setAdListener(interstitialListener);

                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
                rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);

                View banner = activity.getLayoutInflater().inflate(R.layout.banner_layout, null);
                banner.bringToFront();
                layout.addView(banner);

                // The lookup goes through the activity and finds adView only because the inflated
                // banner layout was just added to the activity's layout.
                bannerView = activity.findViewById(R.id.adView);
                bannerView.setAdListener(bannerListener);

                loadBanner();
            }
        });
        return this;
    }

    /**
     * Any placement other than the two known strings returns false, and a null placement throws
     * NullPointerException from equals.
     */
    public boolean isAdReady(String placement)
    {
        Log.d("GADAds", "GAD isReady");
        if(placement.equals("rewarded_video"))
        {
            Log.d("GADAds", "GAD isReady m_RewardedVideoAd");
            if(null != rewardedVideoAd) {
                if(rewardedLoaded)
                    return true;
            }
        }else if(placement.equals("stage_interstitial")){
            if(null != interstitialAd){
                if(interstitialLoaded)
                    return true;
            }
        }
        return false;
    }

}

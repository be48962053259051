/*
 * Drives a rewarded video, an interstitial and a bottom banner through the Audience Network SDK
 * for a Cocos2d-x activity. init stores the activity and event listener and starts SDK
 * initialization if it has not happened yet. It then posts to the main thread the creation of the
 * ad objects, the placement of the banner and a first banner load. Callers then use loadAd,
 * isAdReady and showAd with "rewarded_video" or "stage_interstitial", plus the banner methods.
 * Readiness is asked of the SDK objects themselves, while the listeners send load results to the
 * loadAd listener and lifecycle events to the init listener.
 */
package com.symevel.zooblocku.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.symevel.zooblocku.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

/**
 * The class is its own SDK init listener, so init can pass this as the callback; onInitialized
 * only logs the result message.
 */
public class FbAdManager implements AudienceNetworkAds.InitListener {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void runOnMainThread(Runnable r)
    {
        mainHandler.post(r);
    }

    private Cocos2dxActivity activity;
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    private boolean rewardedLoaded;
    private boolean interstitialLoaded;
    /**
     * Reset when a rewarded impression is logged and set on completion, so the close event tells
     * whether this showing was watched to the end.
     */
    private boolean rewardCompleted = false;

    public interface FbAdLoadListener {
        void onLoadResult(boolean result, String placement);
    }

    // eventType: 1 = failed to load, 2 = impression, 4 = closed
    public interface FbAdEventListener {
        void onAdEvent(String placement, int eventType, boolean completed);
    }

    /**
     * A single load listener serves both placements and is replaced on each loadAd call; the
     * placement argument to onLoadResult tells the caller which ad a result belongs to, including
     * a result from an earlier request.
     */
    private FbAdLoadListener loadListener = null;
    private FbAdEventListener eventListener = null;

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAds", initResult.getMessage());
    }

    private RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d("FBAds", "RewardedVideoAdListener onError : " + adError.getErrorMessage());
            if(null != loadListener) {
                loadListener.onLoadResult(false, "rewarded_video");
            }
            if(null != eventListener) {
                eventListener.onAdEvent("rewarded_video", 1, false);
            }
        }
        @Override
        public void onAdLoaded(Ad ad) {
            Log.d("FBAds", "RewardedVideoAdListener onAdLoaded");
            rewardedLoaded = true;
            if(null != loadListener) {
                loadListener.onLoadResult(true, "rewarded_video");
            }
        }
        @Override
        public void onAdClicked(Ad ad) {
            Log.d("FBAds","RewardedVideoAdListener onAdClicked");
        }
        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d("FBAds", "RewardedVideoAdListener onLoggingImpression");
            // An impression marks the start of a showing, so the reward flag is reset here before
            // event type 2 is sent.
            rewardCompleted = false;
            if(null != eventListener) {
                eventListener.onAdEvent("rewarded_video", 2, false);
            }
        }
        @Override
        public void onRewardedVideoCompleted() {
            Log.d("FBAds", "RewardedVideoAdListener onRewardedVideoCompleted");
            rewardCompleted = true;
        }
        @Override
        public void onRewardedVideoClosed() {
            Log.d("FBAds", "RewardedVideoAdListener onRewardedVideoClosed");

            // Posting delivers the close on the main thread, and rewardCompleted is read when the
            // runnable runs, not when the callback fires.
            FbAdManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(null != eventListener) {
                        eventListener.onAdEvent("rewarded_video", 4, rewardCompleted);
                    }
                }
            });
        }
    };

    private InterstitialAdListener interstitialListener = new InterstitialAdListener()
    {
        @Override
        public void onAdClicked(Ad ad) {
            Log.d("FBAds", "InterstitialAdListener onAdClicked");
        }
        @Override
        public void onAdLoaded(Ad ad) {
            Log.d("FBAds", "InterstitialAdListener onAdLoaded");
            interstitialLoaded = true;

            // loadListener is read inside the posted runnable, so a loadAd call made between the
            // callback and the runnable receives this result.
            FbAdManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(null != loadListener) {
                        loadListener.onLoadResult(true, "stage_interstitial");
                    }
                }
            });

        }
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d("FBAds", "InterstitialAdListener onError :" + adError.getErrorMessage());

            FbAdManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(null != loadListener) {
                       loadListener.onLoadResult(false, "stage_interstitial");
                    }
                }
            });
        }
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.d("FBAds", "InterstitialAdListener onInterstitialDisplayed");
        }
        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.d("FBAds","InterstitialAdListener onInterstitialDismissed");

            FbAdManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if(null != eventListener) {
                        eventListener.onAdEvent("stage_interstitial", 4, false);
                    }
                }
            });
        }
        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d("FBAds", "InterstitialAdListener onLoggingImpression");

            if(null != eventListener) {
                eventListener.onAdEvent("stage_interstitial", 2, false);
            }
        }
    };

    /**
     * Banner callbacks only log; isBannerReady asks the AdView itself instead of keeping state
     * here.
     */
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
            Log.d("FBAds","AdListener onError : " + error.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d("FBAds","AdListener onAdLoaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d("FBAds","AdListener onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d("FBAds","AdListener onLoggingImpression");
        }
    };

    /**
     * The listener is stored on the calling thread and the request is posted. Each request builds
     * a fresh load config that carries the ad's listener. Unknown placements do nothing, so the
     * listener never fires for them.
     */
    public void loadAd(final String placement, FbAdLoadListener _listener)
    {
        loadListener = _listener;
        FbAdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(placement.equals("rewarded_video"))
                {
                    if(null != rewardedVideoAd){
                        rewardedVideoAd.loadAd(
                            rewardedVideoAd.buildLoadAdConfig()
                                    .withAdListener(rewardedVideoListener)
                                    .build());
                    }
                }else if(placement.equals("stage_interstitial")){
                    if(null != interstitialAd) {
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialListener).build());
                    }
                }
            }
        });
    }

    /**
     * Switches to GONE only from VISIBLE, and showBanner switches back only from GONE, so neither
     * method changes a view that is INVISIBLE.
     */
    public void hideBanner()
    {
        FbAdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(null != bannerAd) {
                    if(View.VISIBLE == bannerAd.getVisibility())
                        bannerAd.setVisibility(View.GONE);
                }
            }
        });

    }

    public FbAdManager()
    {
    }
    /**
     * SDK initialization starts only if it has not already completed, with this instance as its
     * listener. The posted creation of the ad objects does not wait for onInitialized.
     */
    public FbAdManager init(Cocos2dxActivity _activity, ResizeLayout layout, FbAdEventListener _listener)
    {
        activity = _activity;
        eventListener = _listener;

        if(!AudienceNetworkAds.isInitialized(_activity)){
            AudienceNetworkAds.buildInitSettings(_activity)
                    .withInitListener(this)
                    .initialize();
        }

        FbAdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAd = new RewardedVideoAd(activity, activity.getApplicationContext().getResources().getString(R.string.fb_rewared_video));
                interstitialAd = new InterstitialAd(activity, activity.getApplicationContext().getResources().getString(R.string.fb_stage_interstitial));

                // The banner layout is added to the given layout before banner_container is looked
                // up through the activity. That lookup only finds the container once the inflated
                // view sits in the activity's hierarchy, and addView throws if it does not.
                View banner = activity.getLayoutInflater().inflate(R.layout.fb_banner_layout, null);
                banner.bringToFront();
                layout.addView(banner);

                // Built with the SDK's 50-high banner size after the banner layout is attached, so
                // it can be added straight into banner_container.
                bannerAd = new AdView(activity, activity.getApplicationContext().getResources().getString(R.string.fb_bottom_banner), AdSize.BANNER_HEIGHT_50);

                LinearLayout adContainer = activity.findViewById(R.id.banner_container);
                adContainer.addView(bannerAd);

                loadBanner();
            }
        });
        return this;
    }

    /**
     * An ad counts as ready only when it is loaded and not invalidated, so an invalidated ad
     * reports false until it is loaded again; unknown placements return false.
     */
    public boolean isAdReady(String placement)
    {
        if(placement.equals("rewarded_video"))
        {
            if(null != rewardedVideoAd) {
                if(rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated())
                    return true;
            }
        }else if(placement.equals("stage_interstitial")){
            if(null != interstitialAd){
                if(interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
                    return true;
            }
        }
        return false;
    }

    /**
     * True once the banner view exists and the SDK does not report it invalidated; the banner
     * listener's callbacks keep no state for this check.
     */
    public boolean isBannerReady()
    {
        if(null!=bannerAd && !bannerAd.isAdInvalidated()) {
            return true;
        }
        return false;
    }

    /**
     * Before init's runnable has created bannerAd, the posted call does nothing; afterwards, each
     * call sends a new request with a freshly built config.
     */
    public void loadBanner()
    {
        FbAdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("FBAds", "banner load!!");
                if(null != bannerAd){
                    bannerAd.loadAd(
                            bannerAd.buildLoadAdConfig()
                            .withAdListener(bannerListener)
                            .build());
                }
            }
        });
    }

    /**
     * Unlike AdMobManager.showBanner, this never starts a load; it only makes an existing view
     * visible again.
     */
    public void showBanner()
    {
        FbAdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(null != bannerAd) {
                    if(View.GONE == bannerAd.getVisibility())
                        bannerAd.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * The isAdReady test is repeated on the main thread just before show, so an ad invalidated
     * since the caller checked is skipped and no event is sent.
     */
    public void showAd(final String placement)
    {
        FbAdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(placement.equals("rewarded_video"))
                {
                    if(null != rewardedVideoAd)
                    {
                        if(rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated())
                            rewardedVideoAd.show();
                    }
                }else if(placement.equals("stage_interstitial")){
                    if(null != interstitialAd){
                        if(interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
                            interstitialAd.show();
                    }
                }
            }
        });
    }

}

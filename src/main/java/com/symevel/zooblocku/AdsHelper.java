/*
 * Sends the game's banner, caching, readiness and play requests to two ad managers, trying AdMob
 * before Audience Network each time. The constructor builds both managers with this object as
 * their event listener. onAdEvent passes each event it gets unchanged to the one AdsCallback set
 * by setCallback, and drops events while no callback is set.
 */
package com.symevel.zooblocku;

import com.symevel.zooblocku.ads.AdMobManager;
import com.symevel.zooblocku.ads.FbAdManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

/*
	Joins AdMob and Audience Network: AdMob first, Audience Network when AdMob has no ad.
 */
public class AdsHelper implements AdMobManager.AdMobEventListener, FbAdManager.FbAdEventListener {

	public interface AdsCallback {
		void onAdsResult(String placement, int type, boolean bResult);
	}

	private AdMobManager m_AdMob;
	private FbAdManager m_FbAds;
	private AdsCallback m_Callback;

	public AdsHelper(Cocos2dxActivity activity, ResizeLayout layout) {
		m_AdMob = new AdMobManager().init(activity, layout, this);
		m_FbAds = new FbAdManager().init(activity, layout, this);
	}

	public void setCallback(AdsCallback callback) {
		m_Callback = callback;
	}

	@Override
	public void onAdEvent(String placement, int eventType, boolean completed) {
		if (m_Callback != null) m_Callback.onAdsResult(placement, eventType, completed);
	}

	/**
	 * Returns true when one manager had a banner ready and was told to show it. With neither ready
	 * it still asks AdMob to show its banner but returns false.
	 */
	public boolean show() {
		if (m_AdMob.isBannerReady()) {
			m_AdMob.showBanner();
		} else if (m_FbAds.isBannerReady()) {
			m_FbAds.showBanner();
		} else {
			m_AdMob.showBanner();
			return false;
		}
		return true;
	}

	public void hide() {
		m_AdMob.hideBanner();
		m_FbAds.hideBanner();
	}

	public void cache(final String placement) {
		// Audience Network loads only after AdMob reports a failed load, so an AdMob fill never
		// also loads an Audience Network ad for the placement.
		m_AdMob.loadAd(placement, new AdMobManager.AdMobLoadListener() {
			@Override public void onLoadResult(boolean result) {
				if (!result) m_FbAds.loadAd(placement, null);
			}
		});
	}

	public boolean isReady(String placement) {
		return m_AdMob.isAdReady(placement) || m_FbAds.isAdReady(placement);
	}

	/**
	 * Does nothing when neither manager has the placement ready, so callers check isReady first.
	 */
	public void play(String placement) {
		if (m_AdMob.isAdReady(placement))
			m_AdMob.showAd(placement);
		else if (m_FbAds.isAdReady(placement))
			m_FbAds.showAd(placement);
	}
}

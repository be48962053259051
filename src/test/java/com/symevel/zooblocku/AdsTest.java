/*
 * Robolectric tests of the ad calls on AppActivity: caching, readiness, playing and banner
 * visibility. The setNoFill switches on MobileAds and AudienceNetworkAds decide which network can
 * fill. Events reach the assertions as the onAdsCallback strings that ShadowAppActivity records,
 * read back through GameHost.idle.
 */
package com.symevel.zooblocku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		activity = GameHost.launch();
		AppActivity.initAds();
		GameHost.idle();
	}

	@After
	public void tearDown() {
		// The no-fill switches are static calls and are reset after every test, so a test's empty
		// network does not carry into the next one.
		MobileAds.setNoFill(false);
		AudienceNetworkAds.setNoFill(false);
	}

	/**
	 * Caches, checks readiness, plays, then checks that the played ad is used up. The idle after
	 * caching throws away the caching callbacks, so the returned string holds only the play's
	 * callbacks.
	 */
	private static String cacheAndPlay(String placement) {
		AppActivity.cacheAds(placement);
		GameHost.idle();
		assertTrue(AppActivity.isReadyAds(placement));
		AppActivity.playAds(placement);
		String events = GameHost.idle();
		assertFalse(AppActivity.isReadyAds(placement));
		return events;
	}

	@Test
	public void cachedAdsPlayThroughAndTellTheGame() {
		assertEquals("onAdsCallback(rewarded_video, 2, false, false) onAdsCallback(rewarded_video, 4, true, false)", cacheAndPlay("rewarded_video"));
		assertEquals("onAdsCallback(stage_interstitial, 2, false, false) onAdsCallback(stage_interstitial, 4, false, false)", cacheAndPlay("stage_interstitial"));
		// A banner placement plays nothing, reports no event and is not ready after caching.
		AppActivity.cacheAds("bottom_banner");
		AppActivity.playAds("bottom_banner");
		assertEquals("", GameHost.idle());
		assertFalse(AppActivity.isReadyAds("bottom_banner"));
	}

	@Test
	public void withNoAdMobFillAudienceNetworkServesTheAd() {
		// With AdMob empty, caching reports one type 1 event, and the ready ad is the one Audience
		// Network loaded.
		MobileAds.setNoFill(true);
		AppActivity.cacheAds("rewarded_video");
		assertEquals("onAdsCallback(rewarded_video, 1, false, false)", GameHost.idle());
		assertTrue(AppActivity.isReadyAds("rewarded_video"));
		AppActivity.playAds("rewarded_video");
		assertEquals("onAdsCallback(rewarded_video, 2, false, false) onAdsCallback(rewarded_video, 4, true, false)", GameHost.idle());
		// With both networks empty, two type 1 events arrive, one per network that failed, and
		// nothing is ready.
		AudienceNetworkAds.setNoFill(true);
		AppActivity.cacheAds("rewarded_video");
		assertEquals("onAdsCallback(rewarded_video, 1, false, false) onAdsCallback(rewarded_video, 1, false, false)", GameHost.idle());
		assertFalse(AppActivity.isReadyAds("rewarded_video"));
	}

	@Test
	public void theBannerHidesAndShowsOnceLoaded() {
		// The banner is hidden first so that the later VISIBLE comes from showBanner and not from
		// the launch. showBanner returns true because setUp's idle let a banner load.
		View banner = activity.findViewById(R.id.adView);
		AppActivity.hideBanner();
		GameHost.idle();
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(AppActivity.showBanner());
		GameHost.idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}

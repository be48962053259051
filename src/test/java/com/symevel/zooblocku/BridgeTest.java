/*
 * Each test launches AppActivity through GameHost and calls its static bridge methods directly.
 * The results are read back through Robolectric shadows: log lines under the analytics and
 * Crashlytics tags, the vibrator's last duration or pattern, the intents started, the latest toast
 * and the connectivity state.
 */
package com.symevel.zooblocku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/* The game's plain static calls: analytics, device facts, vibration, links, connectivity, encoding. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		activity = GameHost.launch();
	}

	/**
	 * Collects only the message text of each log line under the tag, in logging order, so the
	 * assertions compare messages without levels or tags.
	 */
	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	@Test
	public void analyticsEventsAndCrashKeysReachTheirServices() {
		AppActivity.FIRAppEventAdsCount(3);
		AppActivity.FIRAppEventPlayCount(2);
		AppActivity.FIRAppEventScore(120);
		AppActivity.FIRAppEventTopScore(900, 7);
		AppActivity.errorLog("stage_load_failed");
		AppActivity.setCrashlyics("user1", 4);
		// Each counter event is named after its value and carries a fixed index of 1. The top
		// score and level go together into a single post_score event.
		assertEquals(List.of("adscount_3 Bundle[{index=1}]", "playcount_2 Bundle[{index=1}]", "score_120 Bundle[{index=1}]",
				"post_score Bundle[{level=7, score=900}]", "error_log Bundle[{error=stage_load_failed}]"), logged("FirebaseAnalytics"));
		// setCrashlyics logs one line per key: the user id, then the stage.
		assertEquals(List.of("userId=user1", "stage=4"), logged("FirebaseCrashlytics"));
	}

	@Test
	public void appFactsComeFromTheManifestAndDeviceFactsFromTheDevice() {
		// The id is written into the secure settings before any call, so the later assertion shows
		// that getUniqueIdentifier reads Settings.Secure.ANDROID_ID.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("1.0", AppActivity.getAppVersion());
		assertEquals("AppActivity", AppActivity.getAppName());
		assertEquals("com.symevel.zooblocku", AppActivity.getPackageIdentifier());
		assertEquals("googleplay", AppActivity.getStore());
		assertEquals(activity.getFilesDir().getPath(), AppActivity.getLocalPath());
		assertEquals("9774d56d682e549c", AppActivity.getUniqueIdentifier());
		assertEquals(Build.MODEL + "/1.0/" + Build.VERSION.RELEASE + "/(35)", AppActivity.getUserAgent());
		assertEquals(Locale.getDefault().toString(), AppActivity.getLanguage());
		assertEquals(Locale.getDefault().getCountry(), AppActivity.getCountry());
		assertFalse(AppActivity.getSignature().isEmpty());
		assertEquals("", AppActivity.getAppPage());
	}

	@Test
	public void eachVibrationTypeHasItsLength() {
		// getMilliseconds holds the duration of the last one-shot vibration, so each assertion
		// checks the call just before it. Type 3 is checked by its pattern instead.
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		AppActivity.playVibration(1);
		assertEquals(10, vibrator.getMilliseconds());
		AppActivity.playVibration(2);
		assertEquals(20, vibrator.getMilliseconds());
		AppActivity.playVibration(3);
		assertArrayEquals(new long[] {20, 5, 20, 5}, vibrator.getPattern());
	}

	/**
	 * Takes the next started intent. When the bridge wrapped it in a chooser, this returns the
	 * wrapped intent, so tests assert on the real action's data and extras. If nothing was
	 * started, getAction on the null intent throws a NullPointerException.
	 */
	private Intent nextScreen() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
	}

	@Test
	public void linksAndSharesStartTheirScreens() {
		// Each call is checked right after it is made, because nextScreen consumes one started
		// intent per call.
		AppActivity.openURL("https://share.example/news");
		assertEquals(Uri.parse("https://share.example/news"), nextScreen().getData());
		AppActivity.openReviewPage();
		assertEquals(Uri.parse("market://details?id=com.symevel.zooblocku"), nextScreen().getData());
		AppActivity.sendSupportMail("g1234");
		// The mail text is the literal "User ID" followed directly by the id, with no space
		// between them.
		assertEquals("User IDg1234", nextScreen().getStringExtra(Intent.EXTRA_TEXT));
		AppActivity.sharedInvite("ZooBlocku");
		Intent invite = nextScreen();
		assertEquals("ZooBlocku", invite.getStringExtra(Intent.EXTRA_SUBJECT));
		// The name passed in becomes the subject, and the text is the download link.
		assertEquals("https://share.example/download", invite.getStringExtra(Intent.EXTRA_TEXT));
		AppActivity.sharedImageAndURL("Look", AppActivity.getLocalPath() + "/shots/1.png");
		assertEquals(Uri.parse("content://com.symevel.zooblocku.provider/files/shots/1.png"),
				nextScreen().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}

	@Test
	public void aLinkThatNoAppOpensShowsAToast() {
		// With checkActivities(true), startActivity throws when no activity resolves the intent,
		// which is the case the bridge answers with a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		AppActivity.openURL("https://share.example/news");
		assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAnActiveNetworkThereIsNoInternet() {
		// A null active network info must read as no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(AppActivity.checkInternetConnected());
	}

	@Test
	public void decodeGivesBackWhatEncodeHidOnlyWithItsKey() {
		// Both calls take the key first. A wrong key must not give back the text, but no
		// particular output is required of it.
		String coded = AppActivity.encode("zoo12345", "level7");
		assertEquals("level7", AppActivity.decode("zoo12345", coded));
		assertNotEquals("level7", AppActivity.decode("other123", coded));
	}
}

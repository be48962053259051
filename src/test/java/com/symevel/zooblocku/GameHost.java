package com.symevel.zooblocku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/* Does the device's and the game's part around AppActivity: installs the app with its signing
 * certificate, launches the activity, and runs what the bridge posts to the main looper. */
public class GameHost {

	public static AppActivity launch() {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.symevel.zooblocku");
		// The signing certificate is installed before launch so getSignature has one to read.
		info.signatures = new Signature[] { new Signature("3082019a30820103a003020102") };
		// The list of received callbacks is static, so callbacks from an earlier test are dropped.
		ShadowAppActivity.received.clear();
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/* Runs what is posted to the main looper; returns and forgets the callbacks the game received. */
	public static String idle() {
		// This runs everything posted to the main looper so far, callbacks included.
		shadowOf(Looper.getMainLooper()).idle();
		String received = String.join(" ", ShadowAppActivity.received);
		ShadowAppActivity.received.clear();
		return received;
	}

	/* Answers the screen last started for a result, as the user would. */
	public static void answer(Activity activity, int resultCode, Intent data) {
		ShadowActivity screens = shadowOf(activity);
		// A screen must have been started for a result, or the lookup gives null and this throws.
		// Answering takes that screen off the list.
		screens.receiveResult(screens.getNextStartedActivityForResult().intent, resultCode, data);
	}
}

/*
 * Replaces AppActivity's native callbacks under Robolectric. Each call becomes a text line such as
 * onPurchaseCallback(0, ) appended to the shared received list. GameHost clears that list at
 * launch and on every idle, and the tests compare the lines joined by spaces.
 */
package com.symevel.zooblocku;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/* Stands for the game's C++ side: receives AppActivity's four native callbacks, in order. */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

	/**
	 * Static, so lines from one launch stay until GameHost clears them.
	 */
	public static final List<String> received = new ArrayList<>();

	@Implementation
	protected static void onSignCallback(boolean bResult) {
		received.add("onSignCallback(" + bResult + ")");
	}

	@Implementation
	protected static void onPurchaseCallback(int result, String data) {
		received.add("onPurchaseCallback(" + result + ", " + data + ")");
	}

	@Implementation
	protected static void onFacebookCallback(boolean bResult, String data) {
		received.add("onFacebookCallback(" + bResult + ", " + data + ")");
	}

	@Implementation
	protected static void onAdsCallback(String placement, int type, boolean bResult, boolean isVideo) {
		received.add("onAdsCallback(" + placement + ", " + type + ", " + bResult + ", " + isVideo + ")");
	}
}

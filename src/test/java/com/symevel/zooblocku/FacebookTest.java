/*
 * Tests the Facebook calls on AppActivity. The login screen is answered through GameHost.answer
 * with an Intent whose id, name and email extras describe the user, and the outcome is read as
 * onFacebookCallback strings. Each setUp logs out through LoginManager before launching, so no
 * session carries over from an earlier test.
 */
package com.symevel.zooblocku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	/**
	 * The JSON the bridge sends for kim(): userid, email, name and an empty picture, in that
	 * order.
	 */
	private static final String KIM = "{\"userid\":\"10001\",\"email\":\"kim@mail.example\",\"name\":\"Kim\",\"picture\":\"\"}";

	private AppActivity activity;

	@Before
	public void setUp() {
		LoginManager.getInstance().logOut();
		activity = GameHost.launch();
		AppActivity.initFacebook();
	}

	/**
	 * Starts login, answers the screen it started with the given result, then runs the posted work
	 * and returns what the game received. If login started no screen for a result, GameHost.answer
	 * throws.
	 */
	private String logIn(int resultCode, Intent answer) {
		AppActivity.facebookLogin();
		GameHost.answer(activity, resultCode, answer);
		return GameHost.idle();
	}

	private static Intent kim() {
		return new Intent().putExtra("id", "10001").putExtra("name", "Kim").putExtra("email", "kim@mail.example");
	}

	@Test
	public void loginGivesTheUserAndATokenAndTheLinkIsShared() {
		assertEquals("onFacebookCallback(true, " + KIM + ")", logIn(Activity.RESULT_OK, kim()));
		assertTrue(AppActivity.facebookCheckLogin());
		assertFalse(AppActivity.facebookGetAccessToken().isEmpty());
		// A second login while already logged in starts no screen and reports the existing user
		// again.
		AppActivity.facebookLogin();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("onFacebookCallback(true, " + KIM + ")", GameHost.idle());
		AppActivity.facebookShareDialog("https://share.example/zoo");
		assertEquals("https://share.example/zoo", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aUserWithNoEmailStillGivesIdAndName() {
		// A missing email extra gives an empty email field, not a missing key.
		assertEquals("onFacebookCallback(true, {\"userid\":\"10002\",\"email\":\"\",\"name\":\"Lee\",\"picture\":\"\"})",
				logIn(Activity.RESULT_OK, new Intent().putExtra("id", "10002").putExtra("name", "Lee")));
	}

	@Test
	public void cancelErrorAndLogoutLeaveTheUserLoggedOut() {
		assertEquals("onFacebookCallback(false, )", logIn(Activity.RESULT_CANCELED, null));
		// An OK result that carries no user extras fails the same way a cancel does.
		assertEquals("onFacebookCallback(false, )", logIn(Activity.RESULT_OK, new Intent()));
		assertFalse(AppActivity.facebookCheckLogin());
		assertEquals("", AppActivity.facebookGetAccessToken());
		logIn(Activity.RESULT_OK, kim());
		AppActivity.facebookLogout();
		assertEquals("onFacebookCallback(false, )", GameHost.idle());
		assertFalse(AppActivity.facebookCheckLogin());
	}
}

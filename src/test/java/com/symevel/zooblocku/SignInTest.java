/*
 * Tests sign-in through the bridge. The work of signin runs on the main looper, the sign-in screen
 * it starts is answered through GameHost.answer with id and name extras, and onSignCallback
 * strings report the outcome. Without initGameCenter, signin starts no screen.
 */
package com.symevel.zooblocku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		activity = GameHost.launch();
	}

	/**
	 * The first idle lets signin start its screen before answer looks for it. The second idle
	 * returns the callbacks of the answer.
	 */
	private String signIn(int resultCode, Intent answer) {
		AppActivity.signin();
		GameHost.idle();
		GameHost.answer(activity, resultCode, answer);
		return GameHost.idle();
	}

	@Test
	public void signingInWithAnAccountGivesItsIdAndName() {
		AppActivity.initGameCenter();
		assertEquals("onSignCallback(true)", signIn(Activity.RESULT_OK, new Intent().putExtra("id", "g1234").putExtra("name", "Kim")));
		assertTrue(AppActivity.isSignedIn());
		assertEquals("g1234", AppActivity.getPlayerID());
		assertEquals("Kim", AppActivity.getPlayerAccountField("playername"));
		// A field that the answer did not carry comes back as an empty string.
		assertEquals("", AppActivity.getPlayerAccountField("email"));
	}

	@Test
	public void withoutInitOrAnAccountThePlayerStaysSignedOut() {
		AppActivity.signin();
		GameHost.idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		AppActivity.initGameCenter();
		assertEquals("onSignCallback(false)", signIn(Activity.RESULT_CANCELED, null));
		// An OK result with no id extra fails the sign-in, the same as a cancel.
		assertEquals("onSignCallback(false)", signIn(Activity.RESULT_OK, new Intent()));
		assertFalse(AppActivity.isSignedIn());
	}

	@Test
	public void signingOutTellsTheGame() {
		AppActivity.initGameCenter();
		signIn(Activity.RESULT_OK, new Intent().putExtra("id", "g1234").putExtra("name", "Kim"));
		AppActivity.signOut();
		assertEquals("onSignCallback(false)", GameHost.idle());
		assertFalse(AppActivity.isSignedIn());
	}
}

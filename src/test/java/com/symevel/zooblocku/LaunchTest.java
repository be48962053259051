/*
 * Launches AppActivity and checks that the first child of the content view's first child is the
 * Cocos2d-x GL surface view. It also checks that pressing back finishes the activity.
 */
package com.symevel.zooblocku;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsTheGlView() {
		AppActivity activity = GameHost.launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup frame = (ViewGroup) content.getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

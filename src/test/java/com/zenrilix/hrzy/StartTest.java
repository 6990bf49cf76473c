/*
 * Checks that the app's first start runs the guide and then the main screen's tabs, and that a
 * later start skips the guide. The guide's last page starts MainActivity. That intent is then
 * built into the main screen, and the main looper is idled after each step so posted work runs
 * before the visibility checks. Both starts share one test method because the second start depends
 * on what the first pass left behind.
 */
package com.zenrilix.hrzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.melririo.ViewFlow;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.activity.welcome.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static {
		TestSupport.startServer();
	}

	@Test
	public void firstStartShowsTheGuideThenTheMainScreenLaterStartsGoStraightThere() {
		NavigationActivity guide = Robolectric.setupActivity(NavigationActivity.class);
		ViewFlow flow = (ViewFlow) guide.findViewById(R.id.viewflow);
		// On the first page the intro button is hidden.
		assertEquals(View.GONE, flow.getSelectedView().findViewById(R.id.navigation_adapter_ibtn_intro).getVisibility());
		// Index 3 is the page whose intro button starts the main screen.
		flow.setSelection(3);
		flow.getSelectedView().findViewById(R.id.navigation_adapter_ibtn_intro).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Idling runs work posted during setup, so the first tab's views are laid out before
		// isShown is checked.
		shadowOf(Looper.getMainLooper()).idle();
		RadioGroup tabs = (RadioGroup) main.get().findViewById(R.id.main_tabs);
		// Exactly three tabs are expected.
		assertEquals(3, tabs.getChildCount());
		assertTrue(main.get().findViewById(R.id.home_recyclerview).isShown());
		tabs.check(R.id.tab_service);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.get().findViewById(R.id.listView).isShown());
		tabs.check(R.id.tab_profile);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.get().findViewById(R.id.user_container).isShown());

		NavigationActivity again = Robolectric.setupActivity(NavigationActivity.class);
		// The second guide finishes at once and forwards to MainActivity, so it relies on the
		// first pass earlier in this method.
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}

package org.quadanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.activity.home.HomeActivity;
import org.quadanor.activity.loading.LoadingActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start as a user sees it: the loading screen, then the home screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void loadingScreenOpensHomeScreen() throws Exception {
		// setup drives the loading screen through create, start and resume.
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
		View root = loading.get().findViewById(android.R.id.content);
		TextView version = (TextView) loading.get().findViewById(R.id.VersionTextView);
		// getVersionAsString formats versionName and versionCode, here 1.0 and 1.
		assertEquals("1.0 (1)", version.getText().toString());
		print("LoadingActivity", root);

		ShadowActivity shadow = shadowOf(loading.get());
		// The loading actions run on a worker thread; this waits for onEnd's finish, running
		// main-thread work meanwhile.
		TestSupport.waitFor(() -> loading.get().isFinishing());
		Intent next = shadow.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		// Builds the home screen from the intent the loading screen sent, as the system would.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.Toolbar);
		assertEquals("Quiz", toolbar.getTitle().toString());
		// Runs pending main-thread work so the toolbar menu exists before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Menu menu = toolbar.getMenu();
		assertTrue(menu.findItem(R.id.ShareAction).isVisible());
		assertTrue(menu.findItem(R.id.SearchAction).isVisible());
		assertTrue(menu.findItem(R.id.ReviewAction).isVisible());
		assertFalse(home.isFinishing());
		System.out.println("HomeActivity menu: " + menu.findItem(R.id.ShareAction).getTitle() + ", "
				+ menu.findItem(R.id.SearchAction).getTitle() + ", " + menu.findItem(R.id.ReviewAction).getTitle());
		print("HomeActivity", home.findViewById(android.R.id.content));
	}

	private static void print(String screen, View view) {
		StringBuilder shown = new StringBuilder(screen + ":");
		collect(view, shown);
		System.out.println(shown);
	}

	private static void collect(View view, StringBuilder shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, and hidden views with everything under them.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append("]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}

package org.quadanor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.R;
import org.quadanor.TestSupport;
import org.quadanor.facade.AnalyticsFacade;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * JUnit makes a new instance per test, so each test gets its own home screen.
	 */
	private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
	private final HomeActivity home = controller.get();

	private Menu menu() {
		// Idles the main looper first so pending menu work is done before the menu is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((Toolbar) home.findViewById(R.id.Toolbar)).getMenu();
	}

	/** The intent the ShareActionProvider hands to the share chooser. */
	private Intent sharedIntent() throws Exception {
		MenuItemCompat.getActionProvider(menu().findItem(R.id.ShareAction));
		// ActivityChooserModel is not public; reflection reads the intent the share provider keeps
		// for its default history file.
		Method get = Class.forName("android.support.v7.widget.ActivityChooserModel").getMethod("get", Context.class, String.class);
		get.setAccessible(true);
		Object model = get.invoke(null, home, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
		Method getIntent = model.getClass().getMethod("getIntent");
		getIntent.setAccessible(true);
		return (Intent) getIntent.invoke(model);
	}

	@Test
	public void toolbarSharesTheAppAndRefreshesOnResume() throws Exception {
		// Home is the top screen, so it shows no up arrow.
		assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertTrue(MenuItemCompat.getActionProvider(menu().findItem(R.id.ShareAction)) instanceof ShareActionProvider);
		Intent shared = sharedIntent();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("*/*", shared.getType());
		assertEquals("Quiz", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Come and play Quiz: https://play.google.com/store/apps/details?id=org.quadanor", shared.getStringExtra(Intent.EXTRA_TEXT));
		// A pause and resume must hand the provider a new share intent.
		controller.pause().resume();
		assertNotSame(shared, sharedIntent());
	}

	@Test
	public void menuOpensTheMarketOrFallsBackToTheUrl() {
		home.onOptionsItemSelected(menu().findItem(R.id.ReviewAction));
		assertEquals("market://details?id=org.quadanor", shadowOf(home).getNextStartedActivity().getDataString());

		String url = "https://play.google.com/store/search?q=org.quadanor";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
		// From here an intent with no matching activity fails to start; only the web url has one,
		// so the search must fall back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.onOptionsItemSelected(menu().findItem(R.id.SearchAction));
		assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void bannerLoginButtonAndUnnamedScreens() {
		// The banner's load request shows up in the AdView log.
		assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("loadAd AdRequest"));
		for (int id : new int[] { R.id.PlayButton, R.id.DuelButton, R.id.LearnButton, R.id.ScoresButton, R.id.SettingsButton }) {
			// These buttons start hidden.
			assertEquals(View.GONE, home.findViewById(id).getVisibility());
		}
		home.findViewById(R.id.FaceBookLoginButton).performClick();
		// The login click logs the requested permissions under the app's tag.
		assertTrue(ShadowLog.getLogsForTag("quadanor").stream().anyMatch(item -> item.msg.endsWith("[public_profile, user_friends]")));
	}

	@Test
	public void screenViewsAndEventsReachTheTracker() throws Exception {
		HomeActivityFragment fragment = (HomeActivityFragment) home.getFragmentManager().findFragmentById(R.id.HomeActivityFragment);
		AnalyticsFacade.track(fragment, "quiz", "play", "easy");
		AnalyticsFacade.track(fragment, "quiz", "play", "easy", "level", "2");
		AnalyticsFacade.track(fragment, "quiz", "play", "easy", "level");
		// Tracking is asynchronous; the six entries are four screen views and two events.
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("Tracker").size() >= 6);
		long views = ShadowLog.getLogsForTag("Tracker").stream().filter(item -> item.msg.endsWith(" HomeActivity$HomeActivityFragment {type=screenview}")).count();
		assertEquals(4, views);
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.endsWith("{type=event, category=quiz, action=play, label=easy}")));
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.endsWith("{type=event, category=quiz, action=play, label=easy, level=2}")));
		// Waits a little longer to check that no late seventh entry arrives.
		Thread.sleep(100);
		assertEquals(6, ShadowLog.getLogsForTag("Tracker").size());
	}
}

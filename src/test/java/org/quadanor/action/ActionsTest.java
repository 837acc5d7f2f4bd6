package org.quadanor.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.R;
import org.quadanor.action.impl.LocaleAction;
import org.quadanor.action.impl.OpenBrowserByUrlAction;
import org.quadanor.action.impl.StartActivityByCategoryAction;
import org.quadanor.action.impl.StartActivityByClassAction;
import org.quadanor.activity.home.HomeActivity;
import org.quadanor.activity.loading.LoadingActivity;
import org.quadanor.listener.ActionOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

	private final List<String> events = new ArrayList<>();

	/**
	 * Records its name and throws when told to; its children run after it.
	 */
	private class Step extends AbstractAction {
		private final String name;
		private final boolean fails;

		Step(String name, boolean fails, IAction... children) {
			this.name = name;
			this.fails = fails;
			for (IAction child : children) {
				add(child);
			}
		}

		@Override
		public void execute() throws Exception {
			events.add(name);
			if (fails) {
				throw new Exception(name);
			}
		}
	}

	private class Listener implements IActionListener {
		private final String stopAt;

		Listener(String stopAt) {
			this.stopAt = stopAt;
		}

		public boolean onSuccess(IAction action, float progress) {
			events.add(String.valueOf(progress));
			// Declining right after the named step stops the run.
			return !((Step) action).name.equals(stopAt);
		}

		public boolean onError(IAction action, Exception e) {
			events.add("error " + e.getMessage());
			return !((Step) action).name.equals(stopAt);
		}

		public void onStart() {
			events.add("start");
		}

		public void onEnd() {
			events.add("end");
		}
	}

	@Test
	public void processorRunsTreesInOrderWithProgressShares() {
		// a's tree and b each get half; a and its three children share a's half, an eighth each:
		// 0.125, 0.25, 0.375, 0.5, then b brings it to 1.0.
		Step parent = new Step("a", false, new Step("a1", false), new Step("a2", false), new Step("a3", false));
		assertTrue(ActionProcessor.execute(new IAction[] { parent, new Step("b", false) }, new Listener(null)));
		assertEquals(Arrays.asList("start", "a", "0.125", "a1", "0.25", "a2", "0.375", "a3", "0.5", "b", "1.0", "end"), events);
	}

	@Test
	public void processorStopsWhenTheListenerDeclines() {
		assertFalse(ActionProcessor.execute(new IAction[] { new Step("a", false), new Step("b", false), new Step("c", false) }, new Listener("b")));
		// Three top actions get thirds; stopping at b skips c, yet onEnd still runs.
		assertEquals(Arrays.asList("start", "a", "0.33333334", "b", "0.6666667", "end"), events);
		events.clear();
		assertFalse(ActionProcessor.execute(new IAction[] { new Step("a", true), new Step("b", true), new Step("c", false) }, new Listener("b")));
		// A failed action reports its error instead of progress.
		assertEquals(Arrays.asList("start", "a", "error a", "b", "error b", "end"), events);
		events.clear();
		// Without a listener the first failure stops the run and gives false.
		assertFalse(ActionProcessor.execute(new IAction[] { new Step("a", true), new Step("b", false) }));
		assertEquals(Arrays.asList("a"), events);
	}

	@Test
	public void localeActionCyclesThroughTheLanguagesAndRestarts() throws Exception {
		Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		LocaleAction action = new LocaleAction(activity);
		// The languages cycle back to the first; each change shows a toast and restarts the home
		// screen.
		String[] expected = { "en", "fr", "pt-BR", "en" };
		for (String language : expected) {
			action.execute();
			assertEquals("[(1.0,1)," + language + "]", ShadowToast.getTextOfLatestToast());
			// pt-BR sets the language pt, so only the first two letters are compared.
			assertEquals(language.substring(0, 2), Locale.getDefault().getLanguage());
			Intent restarted = shadowOf(activity).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), restarted.getComponent().getClassName());
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startActionsAndClicksStartTheirIntents() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Button button = new Button(activity);
		button.setOnClickListener(new ActionOnClickListener(new OpenBrowserByUrlAction(activity, R.string.PushService)));
		button.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost:18080/push/register", intent.getDataString());

		new StartActivityByCategoryAction(activity, Intent.ACTION_DIAL).execute();
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

		new StartActivityByClassAction(activity, LoadingActivity.class.getName()).execute();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
		// The class-name form adds no extras; the Long form puts its value under the key "Long".
		assertNull(intent.getExtras());

		new StartActivityByClassAction(activity, HomeActivity.class, 42L).execute();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(42L, intent.getSerializableExtra("Long"));
	}

	@Test
	public void konamiSwipesOnTheLoadingImageShowThePackageInformation() {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		shadowOf(loading.getPackageManager()).getInternalMutablePackageInfo("org.quadanor").signatures = new Signature[] { new Signature("0102"), new Signature("0304") };
		View image = loading.findViewById(R.id.LoadingImageView);
		// Seven correct swipes, then an up where a right is due, which resets instead of
		// finishing.
		swipe(image, 0, -100, 0, -100, 0, 100, 0, 100, -100, 0, 100, 0, -100, 0);
		swipe(image, 0, -100);
		assertNull("a wrong swipe starts over", ShadowToast.getLatestToast());
		// The full eight swipes from the start run the action once.
		swipe(image, 0, -100, 0, -100, 0, 100, 0, 100, -100, 0, 100, 0, -100, 0, 100, 0);
		// The toast's lines are split on CRLF; the first is the package name.
		String[] lines = ShadowToast.getTextOfLatestToast().split("\r\n");
		assertEquals("org.quadanor", lines[0]);
		assertEquals(3, lines.length);
		assertTrue(lines[2].startsWith("KeyHash : "));
	}

	private static void swipe(View view, int... moves) {
		for (int i = 0; i < moves.length; i += 2) {
			long now = SystemClock.uptimeMillis();
			// Each pair is one swipe's dx and dy from a fixed start at 200, 200.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200 + moves[i], 200 + moves[i + 1], 0));
		}
	}
}

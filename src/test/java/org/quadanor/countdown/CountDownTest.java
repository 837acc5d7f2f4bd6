package org.quadanor.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.R;
import org.quadanor.TestSupport;
import org.quadanor.action.AbstractAction;
import org.quadanor.animation.AnimationFactory;
import org.quadanor.helper.FragmentHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> events = new ArrayList<>();

	private static void advance(long millis) {
		// Moves the main looper's clock forward, running what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void fragmentCountsDownFadesOutAndCallsItsListenerOnce() {
		CountDownFragment fragment = new CountDownFragment();
		fragment.setListener(() -> events.add("finish"));
		FragmentHelper.commitFragment(android.R.id.content, activity, fragment);
		// Runs the pending commit so the fragment's views exist.
		advance(0);
		TextView text = (TextView) activity.findViewById(R.id.CountDownTextView);
		assertEquals("3", text.getText().toString());
		// performClick returns true only when a click listener took the click.
		assertTrue("the overlay swallows clicks", activity.findViewById(R.id.CountDownLayout).performClick());
		advance(1000);
		assertEquals("2", text.getText().toString());
		advance(1000);
		assertEquals("1", text.getText().toString());
		advance(1000);
		assertEquals("0", text.getText().toString());
		// Well past the fade out: the listener ran once and the fragment removed itself.
		advance(5000);
		assertEquals(List.of("finish"), events);
		assertNull(activity.getFragmentManager().findFragmentByTag("CountDownFragment"));
	}

	@Test
	public void cancelledHandlerNeverFinishes() {
		// 3000 ms in all with a tick every 1000 ms.
		CountDownHandler handler = new CountDownHandler(3000, 1000) {
			public void onStart() {
				events.add("start");
			}

			public void onTick(long past) {
				events.add("tick " + past);
			}

			public void onFinish() {
				events.add("finish");
			}
		};
		handler.start();
		advance(1000);
		handler.cancel();
		advance(5000);
		// Two ticks came before cancel; nothing after it, not even onFinish.
		assertEquals(List.of("start", "tick 1000", "tick 1000"), events);
	}

	private ProgressBar bar() {
		return new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
	}

	@Test
	public void taskFollowsTheRemainingTimeAndRunsItsActionOnce() throws Exception {
		ProgressBar[] bars = { bar(), bar() };
		// A stale value that the task's start must overwrite with 100.
		bars[0].setProgress(7);
		CountDownTask task = new CountDownTask(activity, bars, new AbstractAction() {
			public void execute() {
				events.add("done");
			}
		}, 3000, 1000);
		task.execute();
		assertEquals(100, bars[0].getProgress());
		TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		advance(1000);
		// 2000 of 3000 ms left is 66.7 percent, shown as 66.
		assertEquals(66, bars[0].getProgress());
		assertEquals(66, bars[1].getProgress());
		advance(5000);
		assertEquals(List.of("done"), events);

		CountDownTask stopped = new CountDownTask(activity, bars[0], new AbstractAction() {
			public void execute() {
				events.add("stopped");
			}
		}, 3000, 1000);
		stopped.execute();
		TestSupport.waitFor(() -> stopped.getStatus() == AsyncTask.Status.FINISHED);
		// Finishing before the time is up keeps the action from running, so events still holds
		// only "done".
		stopped.finish();
		advance(5000);
		assertEquals(List.of("done"), events);
	}

	@Test
	public void chronometerStopsAtTheLimitAndFinishesOnce() {
		Chronometer chronometer = new Chronometer(activity);
		activity.setContentView(chronometer);
		advance(0);
		// What the window manager tells a shown window; Robolectric's windows stay hidden.
		((android.view.ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
		advance(0);
		ChronometerDelegate delegate = new ChronometerDelegate(chronometer, chrono -> events.add("finish"), 2000);
		delegate.start();
		advance(1500);
		assertTrue(events.isEmpty());
		advance(3000);
		assertEquals(List.of("finish"), events);
		// The chronometer stops at the 2000 ms limit and still shows 00:02 after more time passes.
		assertEquals("00:02", chronometer.getText().toString());
	}

	@Test
	public void zoomFadeOutShowsThenLeavesTheViewInvisible() {
		View view = new View(activity) {
			public void setVisibility(int visibility) {
				events.add(String.valueOf(visibility));
				super.setVisibility(visibility);
			}
		};
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(view, 100, 100);
		activity.setContentView(frame);
		Animation animation = AnimationFactory.createZoomFadeOutAnimation(view);
		// The zoom and fade out lasts 500 ms, so advancing 1000 ms ends it.
		assertEquals(500, animation.getDuration());
		view.startAnimation(animation);
		advance(1000);
		// 0 is View.VISIBLE when it starts, 4 is View.INVISIBLE when it ends.
		assertEquals(List.of("0", "4"), events);
	}
}

package org.quadanor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.R;
import org.quadanor.helper.ScreenHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	/**
	 * The controller is kept as a field because the restart test must read the recreated activity
	 * through it.
	 */
	private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
	private final Activity activity = controller.get();

	/**
	 * Showing, dismissing and recreating go through posted main-looper work, so the assertions
	 * below only hold after this runs.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void htmlDialogLoadsItsUrlFullScreenAndQuits() {
		HtmlDialog dialog = new HtmlDialog().setTitle("Rules").setUrl("file:///rules.html");
		dialog.show(activity.getFragmentManager(), "html");
		idle();
		Dialog shown = dialog.getDialog();
		WebView webView = (WebView) shown.findViewById(R.id.ResultWebView);
		assertEquals("file:///rules.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("Rules", shadowOf(shown).getTitle());
		WindowManager.LayoutParams attributes = shown.getWindow().getAttributes();
		assertEquals(R.style.HtmlDialogAnimation, attributes.windowAnimations);
		assertEquals(ScreenHelper.getWidth(), attributes.width);
		assertEquals(ScreenHelper.getHeight(), attributes.height);

		// Changing an already shown dialog updates the live WebView and title at once, without
		// idling.
		dialog.setTitle("Scores").setUrl("file:///scores.html");
		assertEquals("file:///scores.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("Scores", shadowOf(shown).getTitle());

		shown.findViewById(R.id.ResultQuitButton).performClick();
		idle();
		assertFalse(shown.isShowing());
		// Quitting the HTML dialog only dismisses it. The activity keeps running, unlike with the
		// result dialog.
		assertFalse(activity.isFinishing());
	}

	private Dialog showResult() {
		ResultDialog dialog = new ResultDialog().setTitle("Game over");
		dialog.show(activity.getFragmentManager(), "result");
		idle();
		assertEquals(R.style.ResultDialogAnimation, dialog.getDialog().getWindow().getAttributes().windowAnimations);
		return dialog.getDialog();
	}

	@Test
	public void resultDialogQuitFinishesTheActivity() {
		Dialog shown = showResult();
		shown.findViewById(R.id.ResultQuitButton).performClick();
		idle();
		assertFalse(shown.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultDialogRestartRecreatesTheActivity() {
		Dialog shown = showResult();
		shown.findViewById(R.id.ResultRestartButton).performClick();
		idle();
		assertFalse(shown.isShowing());
		// Restart replaces the activity, so the controller now holds a new, unfinished instance.
		assertNotSame(activity, controller.get());
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void cancellingTheResultDialogFinishesTheActivity() {
		Dialog shown = showResult();
		// Cancelling, as by back or an outside touch, counts as quitting.
		shown.cancel();
		idle();
		assertTrue(activity.isFinishing());
	}
}

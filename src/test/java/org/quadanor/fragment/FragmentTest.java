package org.quadanor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quadanor.R;
import org.quadanor.action.AbstractAction;
import org.quadanor.helper.FragmentHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FragmentTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> events = new ArrayList<>();

	/**
	 * Committing a fragment is asynchronous. Idling makes sure it is attached before the helpers
	 * use it.
	 */
	private AbstractFragment attach() {
		AbstractFragment fragment = new AbstractFragment();
		FragmentHelper.commitFragment(android.R.id.content, activity, fragment);
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	/**
	 * Five rows of a fixed 100 px height. In the 400 px list, y = 250 falls in the row spanning
	 * 200 to 299, which is position 2.
	 */
	private static RecyclerView.Adapter<RecyclerView.ViewHolder> adapter() {
		return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
				TextView view = new TextView(parent.getContext());
				view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
				return new RecyclerView.ViewHolder(view) {
				};
			}

			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				((TextView) holder.itemView).setText("item " + position);
			}

			public int getItemCount() {
				return 5;
			}
		};
	}

	@Test
	public void listHelpersWireTheViewsOfAFragment() throws Exception {
		AbstractFragment fragment = attach();
		LinearLayout root = new LinearLayout(activity);
		RecyclerView list = new RecyclerView(activity);
		// The app's ids are reused here only as distinct view ids. Their usual meaning plays no
		// part.
		list.setId(R.id.ResultWebView);
		SwipeRefreshLayout swipe = new SwipeRefreshLayout(activity);
		swipe.setId(R.id.CountDownLayout);
		TextView text = new TextView(activity);
		text.setId(R.id.VersionTextView);
		root.addView(list, 400, 400);
		root.addView(swipe);
		root.addView(text);

		fragment.addAdapterToRecyclerView(root, R.id.ResultWebView, adapter(), (view, position) -> events.add(((TextView) view).getText() + " at " + position));
		fragment.addSeparatorToRecyclerView(root, R.id.ResultWebView);
		// The list lays out its rows only once attached and idled. Before that there is no child 0
		// and no item to tap.
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
		// The separator is an item decoration, seen as a bottom offset under the first row.
		assertTrue(list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)) > 0);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 20 ms apart form a tap on row 2.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 250, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 250, 0));
		assertEquals(List.of("item 2 at 2"), events);

		// A null listener disables the swipe.
		fragment.addRefreshListenerToSwipe(root, R.id.CountDownLayout, null);
		assertFalse(swipe.isEnabled());
		SwipeRefreshLayout.OnRefreshListener refresh = () -> { };
		fragment.addRefreshListenerToSwipe(root, R.id.CountDownLayout, refresh);
		// SwipeRefreshLayout has no getter for its listener, so the private field is read. The
		// field name is tied to the support library in use.
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		assertSame(refresh, listener.get(swipe));

		fragment.setTextToView(root, R.id.VersionTextView, "hello");
		fragment.addListenerToView(root, R.id.VersionTextView, new AbstractAction() {
			public void execute() {
				events.add("clicked");
			}
		});
		text.performClick();
		assertEquals("hello", text.getText().toString());
		// Index 1, because entry 0 is the row tap from above.
		assertEquals("clicked", events.get(1));
		fragment.hideButtonIfPossible(root, R.id.VersionTextView);
		assertEquals(View.GONE, text.getVisibility());
		// getId and getString resolve resource names at runtime.
		assertEquals(R.id.PlayButton, fragment.getId("PlayButton"));
		assertEquals(R.string.AppName, fragment.getString("AppName"));
	}

	@Test
	public void interstitialShowsOnEveryFourthCallAcrossFragments() {
		AbstractFragment first = attach();
		AbstractFragment second = attach();
		first.initInterstitial(R.string.AppName);
		second.initInterstitial(R.string.AppName);
		List<Integer> shownAt = new ArrayList<>();
		for (int call = 1; call <= 8; call++) {
			int before = shows();
			(call % 2 == 0 ? second : first).displayInterstitialIfPossible();
			if (shows() > before) {
				shownAt.add(call);
			}
		}
		assertEquals(List.of(4, 8), shownAt);
	}

	/**
	 * Shows are counted from the InterstitialAd log lines that start with "show".
	 */
	private static int shows() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			count += item.msg.startsWith("show") ? 1 : 0;
		}
		return count;
	}
}

package org.quadanor.fragment;

import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.quadanor.action.IAction;
import org.quadanor.decoration.DividerItemDecoration;
import org.quadanor.listener.ActionOnClickListener;
import org.quadanor.manager.ContextManager;
import org.quadanor.manager.PreferenceManager;
import org.quadanor.recycler.RecyclerItemClickListener;

public class AbstractFragment extends Fragment {

	private static final String INTERSTITIALADMODS_COUNTER = "INTERSTITIALADMODS_COUNTER";
	private InterstitialAd interstitial;

	public AbstractFragment() {
		super();
	}

	protected <T> T findViewById(View parent, int viewId, Class<T> klass) {
		if (parent != null) {
			View view = parent.findViewById(viewId);
			// Returns null both when the view is missing and when it is not of the requested type.
			if (klass.isInstance(view)) {
				return (T) view;
			}
		}
		return null;
	}

	public void addRefreshListenerToSwipe(View rootView, int resourceId, SwipeRefreshLayout.OnRefreshListener refreshListener) {
		View view = rootView.findViewById(resourceId);
		// A null listener disables the swipe layout instead of leaving refresh active with no
		// handler.
		if (view instanceof SwipeRefreshLayout) {
			if (refreshListener != null) {
				((SwipeRefreshLayout) view).setOnRefreshListener(refreshListener);
			} else {
				view.setEnabled(false);
			}
		}
	}
	
	public void addListenerToView(View rootView, int resourceId, IAction action) {
		View view = rootView.findViewById(resourceId);
		if (view != null) {
			view.setOnClickListener(new ActionOnClickListener(action));
		}
	}

	public void addAdapterToRecyclerView(View rootView, int resourceId, RecyclerView.Adapter<?> adapter) {
		addAdapterToRecyclerView(rootView, resourceId, adapter, null);
	}

	public void addAdapterToRecyclerView(View rootView, int resourceId, RecyclerView.Adapter<?> adapter, RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
		addAdapterToRecyclerView(rootView, resourceId, adapter, onItemClickListener, false, false);

	}
	

	public void addAdapterToRecyclerView(View rootView, int resourceId, RecyclerView.Adapter<?> adapter, RecyclerItemClickListener.OnItemClickListener onItemClickListener,
			boolean horizontale, boolean vertical) {
		View view = rootView.findViewById(resourceId);
		// Views that are missing or not a RecyclerView are ignored silently.
		if (view != null && view instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) view;
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(getLayoutManager());
			recyclerView.setAdapter(adapter);
			recyclerView.setHorizontalScrollBarEnabled(horizontale);
			recyclerView.setVerticalScrollBarEnabled(vertical);
			if (onItemClickListener != null) {
				// The click listener is added, not replaced, so calling this twice on one view
				// stacks listeners.
				recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), onItemClickListener));
			}
		}
	}

	public void setTextToView(View rootView, int resourceId, String text) {
		View view = rootView.findViewById(resourceId);
		if (view != null && view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(ContextManager.getContext());
	}

	protected void initInterstitial(int adMobInterstitialId) {
		// A non-positive id leaves interstitial null, which turns displayInterstitialIfPossible
		// into a counter update only.
		if (adMobInterstitialId > 0) {
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId(ContextManager.getString(adMobInterstitialId));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
	}

	/**
	 * The counter advances on every call, whether or not an ad is loaded or shown.
	 */
	public void displayInterstitialIfPossible() {
		if (interstitial != null && interstitial.isLoaded() && isTimeToDisplay()) {
			interstitial.show();
		}
		updateCounter();
	}

	/**
	 * The counter cycles 0, 1, ... up to the frequency, then back to 0. With frequency 3 the
	 * values are 0,1,2,3,0, so an ad can show once every four calls, on the call that reads 3.
	 */
	private void updateCounter() {
		int current = PreferenceManager.getInstance().getInt(INTERSTITIALADMODS_COUNTER);
		// Using >= also resets a stored value above the frequency, for example after the frequency
		// is lowered.
		if (current >= getInterstitialFrequence()) {
			current = 0;
		} else {
			current++;
		}
		PreferenceManager.getInstance().setInt(INTERSTITIALADMODS_COUNTER, current);
	}

	private boolean isTimeToDisplay() {
		int current = PreferenceManager.getInstance().getInt(INTERSTITIALADMODS_COUNTER);
		// Read before updateCounter runs, so the show decision uses the value left by the previous
		// call.
		return current == getInterstitialFrequence();
	}

	/**
	 * Subclasses can override this to change how often ads show.
	 */
	protected int getInterstitialFrequence() {
		return 3;
	}

	public void hideButtonIfPossible(View rootView, int resourceId) {
		View view = rootView.findViewById(resourceId);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Looks up a resource id by name and returns the int value, not the resource itself.
	 */
	public int getId(String name) {
		return ContextManager.getIdentifier(name, "id");
	}

	/**
	 * Returns the id of the string resource, not its text.
	 */
	public int getString(String name) {
		return ContextManager.getIdentifier(name, "string");
	}

	public void addSeparatorToRecyclerView(View rootView, int resourceId) {
		View view = rootView.findViewById(resourceId);
		if (view != null && view instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) view;
			recyclerView.addItemDecoration(new DividerItemDecoration(ContextManager.getContext()));
		}
	}
}

package org.quadanor.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.quadanor.R;
import org.quadanor.action.impl.StartActivityByClassAction;
import org.quadanor.facade.AnalyticsFacade;
import org.quadanor.fragment.AbstractFragment;
import org.quadanor.helper.LogHelper;
import org.quadanor.helper.ReflectHelper;
import org.quadanor.manager.ContextManager;

public class HomeActivityFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnalyticsFacade.track(this, ContextManager.getString(R.string.HomeView));
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		
		updateListener(view, super.getId("PlayButton"), super.getString("GameActivityClass"));
		updateListener(view, super.getId("DuelButton"), super.getString("DuelActivityClass"));
		updateListener(view, super.getId("LearnButton"), super.getString("LearnActivityClass"));
		updateListener(view, super.getId("ScoresButton"), super.getString("ScoresActivityClass"));
		updateListener(view, super.getId("SettingsButton"), super.getString("SettingsActivityClass"));
		
		return view;
	}

	/**
	 * Any failure to resolve or instantiate the configured class hides the button instead of
	 * crashing the screen.
	 */
	protected void updateListener(View view, int id, int ressourceId) {
		try {
			String value = ContextManager.getString(ressourceId);
			// The class is instantiated here only to obtain its Class for the start action; the
			// instance itself is discarded.
			Activity activity = ReflectHelper.newInstance(value, Activity.class);
			// instanceof also fails on null, so an unresolvable class name lands in the hide
			// branch.
			if(activity instanceof Activity){
				super.addListenerToView(view, id, new StartActivityByClassAction(super.getActivity(), activity.getClass()));
			}else{
				super.hideButtonIfPossible(view, id);
			}
		} catch (Exception e) {
			super.hideButtonIfPossible(view, id);
			LogHelper.e(e);
		}
	}
	
	
}

package org.quadanor.activity.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.quadanor.R;
import org.quadanor.action.IAction;
import org.quadanor.fragment.AbstractFragment;
import org.quadanor.helper.ReflectHelper;
import org.quadanor.helper.StringHelper;
import org.quadanor.listener.KonamiListener;
import org.quadanor.manager.ContextManager;
import org.quadanor.task.LoadingTask;

public class LoadingActivityFragment extends AbstractFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loading, container, false);
		super.setTextToView(view, R.id.VersionTextView, ContextManager.getVersionAsString());
		initKonami(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The loading listener class comes from a string resource; it is created by reflection and
		// given the hosting activity before the task starts.
		String value = ContextManager.getString(R.string.ILoadingListenerClass);
		LoadingTask.ILoadingListener listener = ReflectHelper.newInstance(value, LoadingTask.ILoadingListener.class);
		// No null check: a class name that does not resolve fails here.
		listener.setActivity(super.getActivity());
		LoadingTask task = new LoadingTask(listener);
		task.execute();
	}

	private void initKonami(View view) {
		String value = ContextManager.getString(R.string.IKonamiActionClass);
		View imageView = view.findViewById(R.id.LoadingImageView);
		// The touch sequence listener is attached only when both the image view and a configured
		// action class exist.
		if(imageView != null && !StringHelper.isEmpty(value)){
			IAction action = ReflectHelper.newInstance(value, IAction.class);
			imageView.setOnTouchListener(new KonamiListener(action));
		}
	}
}

package org.quadanor.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.quadanor.R;
import org.quadanor.fragment.AbstractFragment;
import org.quadanor.helper.FragmentHelper;
import org.quadanor.listener.EmptyOnClickListener;

public class CountDownFragment extends AbstractFragment {
	private TextView text;
	/**
	 * Defaults give a 3, 2, 1 countdown: 3000 / 1000 = 3 starting value.
	 */
	private long during = 3000; // ms
	private long interval = 1000; // ms
	private ICountDownListener listener;
	private ViewGroup layout;
	private boolean showText = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_countdown, container, false);
		text = findViewById(view, R.id.CountDownTextView, TextView.class);
		layout = findViewById(view, R.id.CountDownLayout, ViewGroup.class);
		if(layout != null){
			// Consumes clicks so touches do not reach views under the countdown overlay.
			layout.setOnClickListener(new EmptyOnClickListener());
		}
		// The countdown starts as soon as the view is created, so listener, during and interval
		// must be set before the fragment is shown.
		this.runProcess();
		return view;
	}

	public void setListener(ICountDownListener listener) {
		this.listener = listener;
	}

	public void setDuring(long during) {
		this.during = during;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	protected void runProcess() {
		// Integer division: during 2500 with interval 1000 shows 2.
		updateValue(during/interval);
		new DefaultCountDownHandler(this, during, interval, listener).start();
	}

	protected void updateValue(long value){
		updateUI(value);
	}

	protected void updateUI(long value) {
		if(text != null){
			if(showText){
				text.setText(String.valueOf(value));
			}else{
				text.setVisibility(View.GONE);
			}
		}
	}

	class DefaultCountDownHandler extends CountDownHandler{
		private final CountDownFragment fragment;
		private final ICountDownListener listener;
		private int index;

		public DefaultCountDownHandler(CountDownFragment fragment, long during, long interval, ICountDownListener listener) {
			super(during, interval);
			this.fragment = fragment;
			this.listener = listener;
			// Tick decrements from during/interval; with defaults the display goes 3, 2, 1, 0.
			index = (int) (during/interval);
		}

		@Override
		public void onTick(long past){
			fragment.updateValue(--index);
		}

		@Override
		public void onStart(){
			fragment.updateValue(index);
		}

		@Override
		public void onFinish(){
			// The fragment may already be detached when the countdown ends; then no animation runs
			// and the listener is not called.
			if(fragment.getActivity() != null){
				Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out);
				animation.setAnimationListener(new StartCountDownAnimationListener(this));
				if(fragment.getView() != null){
					fragment.getView().startAnimation(animation);
				}
			}
		}
		
		private void removeFragment(){
			FragmentHelper.removeFragment(fragment);
		}
		
		private void callListener(){
			if(listener != null){
				listener.onFinish();
			}
		}
	}

	class StartCountDownAnimationListener implements Animation.AnimationListener{
		private final DefaultCountDownHandler defaultCountDownHandler;
		
		public StartCountDownAnimationListener(DefaultCountDownHandler defaultCountDownHandler) {
			this.defaultCountDownHandler = defaultCountDownHandler;
		}

		@Override
		public void onAnimationStart(Animation animation){
		}
		@Override
		public void onAnimationRepeat(Animation animation){
		}
		@Override
		public void onAnimationEnd(Animation animation){
			defaultCountDownHandler.removeFragment();
			defaultCountDownHandler.callListener();
		}
	}
}

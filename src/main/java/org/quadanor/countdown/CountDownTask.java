package org.quadanor.countdown;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import org.quadanor.action.IAction;
import org.quadanor.helper.LogHelper;

/**
 * Task that counts down the given time, updates the progress bars and runs
 * the finish action when the time is over.
 */
public class CountDownTask extends AsyncTask<Void, Void, Void> {
	private Activity activity;
	private long duringTime;
	private long duringInterval;
	private ProgressBar[] progressBars;
	private IAction finishAction;
	private CountDownTimer countDownTimer;
	private boolean finished = false;
	
	public CountDownTask(Activity activity, ProgressBar progressBar, IAction action, long duringTime, long duringInterval) {
		this(activity, new ProgressBar[]{progressBar}, action, duringTime, duringInterval);
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		// CountDownTimer schedules on the looper of the thread that created it, which is the main
		// thread here since onPreExecute builds it; this call only starts it.
		countDownTimer.start();
		return null;
	}

	public CountDownTask(Activity activity, ProgressBar[] progressBars, IAction action, long duringTime, long duringInterval) {
		this.activity = activity;
		this.progressBars = progressBars;
		this.finishAction = action;
		this.duringTime = duringTime;
		this.duringInterval = duringInterval;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Bars start full; each tick sets them to the remaining fraction, e.g. 1500 of 3000 ms
		// left gives 50.
		for (ProgressBar progressBar : progressBars) {
			progressBar.setProgress(100);
		}
		countDownTimer = new CountDownTaskTimer(duringTime, duringInterval);
	}

	class CountDownTaskTimer extends CountDownTimer {

		public CountDownTaskTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(activity != null && progressBars != null && !finished){
				OnTickRunnable onTickRunnable = new OnTickRunnable(millisUntilFinished);
				activity.runOnUiThread(onTickRunnable);
			}
		}
		
		class OnTickRunnable implements Runnable
		{
			private long millisUntilFinished;
			
			OnTickRunnable(long millisUntilFinished)
			{
				this.millisUntilFinished = millisUntilFinished;
			}
			
			@Override
			public void run() {
				double value = ((double) millisUntilFinished / duringTime);
				for (ProgressBar progressBar : progressBars) {
					progressBar.setProgress((int) (100 * value));
				}
			}
		}

		@Override
		public void onFinish() {
			try {
				// finish nulls the action and sets finished, so the action runs at most once.
				if(finishAction != null && !finished){
					finishAction.execute();
				}
				CountDownTask.this.finish();
			} catch (Exception e) {
				LogHelper.e(e);
			}
		}
	}
	
	
	/**
	 * Cancels both the task and the timer; safe to call repeatedly since the timer reference is
	 * cleared.
	 */
	public void finish(){
		super.cancel(true);
		this.finished = true;
		finishAction = null;
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}

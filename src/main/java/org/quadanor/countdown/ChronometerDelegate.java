package org.quadanor.countdown;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Wraps a Chronometer with a time limit and notifies the listener once when elapsed time exceeds
 * it.
 */
public class ChronometerDelegate {

	private Chronometer chronometer;
	private ChronometerListener listener;
	private long timeLimit;
	private long chronometerBase;
	private boolean isRunning;

	public ChronometerDelegate(Chronometer chrono, ChronometerListener listener, long timeLimit) {
		this.listener = listener;
		this.timeLimit = timeLimit;
		chronometer = chrono;
	}

	public void start() {
		isRunning = true;
		chronometerBase = SystemClock.elapsedRealtime();
		chronometer.setOnChronometerTickListener(new ChronometerFragmentOnChronometerTickListener());
		chronometer.setBase(chronometerBase);
		chronometer.start();
	}

	public final long getPastTime() {
		return SystemClock.elapsedRealtime() - chronometer.getBase();
	}
	
	public boolean isFinish() {
		return isFinish(getPastTime());
	}

	/**
	 * Strictly greater, so reaching exactly the limit is not yet finished.
	 */
	public boolean isFinish(long past){
		return past > getTimeLimit();
	}

	private void stop() {
		chronometer.stop();
		// Pins the displayed time to exactly the limit.
		chronometer.setBase(SystemClock.elapsedRealtime() - getTimeLimit());
	}
	
	public void updateChronometer() {
		updateChronometer(getPastTime());
	}

	/**
	 * Shifts the stored base by added milliseconds; the finish check still reads the chronometer's
	 * current base, so it reflects the state before this shift.
	 */
	public void updateChronometer(long added) {
		chronometer.stop();
		chronometerBase += added;
		if (isFinish()) {
			stop();
		} else {
			chronometer.setBase(chronometerBase);
			if (isFinish()) {
				finishGame();
			} else {
				chronometer.start();
			}
		}
	}

	private void finishGame() {
		updateChronometer();
		// isRunning guards against notifying the listener more than once across repeated ticks.
		if(isRunning){
			synchronized (this) {
				isRunning = false;
				if (listener != null) {
					listener.onFinish(chronometer);
				}
			}
		}
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(long timeLimit) {
		this.timeLimit = timeLimit;
	}

	
	/**
	 * Notified when the time limit is reached.
	 */
	public interface ChronometerListener {
		void onFinish(Chronometer chrono);
	}

	class ChronometerFragmentOnChronometerTickListener implements Chronometer.OnChronometerTickListener {

		@Override
		public void onChronometerTick(Chronometer chronometer) {
			long past = getPastTime();
			if (isFinish(past)) {
				finishGame();
			}
		}
	}

}

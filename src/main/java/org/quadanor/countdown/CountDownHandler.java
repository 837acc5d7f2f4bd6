package org.quadanor.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Handler based countdown on the main looper: a message every interval until end is passed or
 * cancel is requested.
 */
public abstract class CountDownHandler implements ICountDown {
	private static final int MESSAGE = 1;
	private final long during;
	private final long interval;
	private long start;
	private long last;
	private long end;
	private boolean isCancel;
	private Handler handler;

	public CountDownHandler(long during, long interval) {
		this.during = during;
		this.interval = interval;
	}

	@Override
	public final void start() {
		// onStart runs before the timing fields are set, so it must not rely on them.
		onStart();
		isCancel = false;
		start = SystemClock.elapsedRealtime();
		end = start + during;
		handler = new CountDownMessageHandler(this);
		handler.sendMessageDelayed(handler.obtainMessage(MESSAGE), interval);
	}
	
	@Override
	public void destroy(){
		last = 0;
		start = 0;
		end = 0;
		isCancel = false;
		handler.removeMessages(MESSAGE);
		handler = null;
	}

	@Override
	public final void reset(){
		isCancel = true;
	}

	@Override
	public final void cancel() {
		isCancel = true;
	}

	@Override
	public boolean isCancel() {
		return isCancel;
	}

	@Override
	public long getEnd() {
		return end;
	}

	@Override
	public void setEnd(long end) {
		this.end = end;
	}

	@Override
	public long getLast() {
		return last;
	}

	@Override
	public void setLast(long last) {
		this.last = last;
	}

	@Override
	public long getStart() {
		return start;
	}

	@Override
	public void setStart(long start) {
		this.start = start;
	}

	@Override
	public long getDuring() {
		return during;
	}

	@Override
	public long getInterval() {
		return interval;
	}

	static class CountDownMessageHandler extends Handler {
		private final ICountDown countDown;
		
		public CountDownMessageHandler(ICountDown countDown) {
			this.countDown = countDown;
		}

		@Override
		public void handleMessage(Message msg) {
			long now = SystemClock.elapsedRealtime();
			long past;
			// The first tick measures from start, later ticks from the previous tick.
			if (countDown.getLast() == 0) {
				past = now - countDown.getStart();
			} else {
				past = now - countDown.getLast();
			}

			countDown.onTick(past);
			countDown.setLast(now);

			// onTick has already run for this message even when it is the last one.
			if ((now < countDown.getEnd()) && !countDown.isCancel()) {
				sendMessageDelayed(obtainMessage(MESSAGE), countDown.getInterval());
			} else {
				// A cancelled countdown never calls onFinish; it is torn down instead.
				if(!countDown.isCancel()){
					countDown.onFinish();
				}else{
					countDown.destroy();
				}
			}
		}
	}

}

package org.quadanor.countdown;

/**
 * Lifecycle of a countdown plus the timing state shared with its message handler.
 */
public interface ICountDown{
	void start();
	void destroy();
	void reset();
	void cancel();

	
	void onStart();
	void onTick(long past);
	void onFinish();
	
	boolean isCancel();
	
	long getStart();
	void setStart(long start);
	long getLast();
	void setLast(long last);
	long getEnd();
	void setEnd(long end);
	long getInterval();
	long getDuring();
}

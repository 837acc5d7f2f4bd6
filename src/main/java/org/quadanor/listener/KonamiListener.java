package org.quadanor.listener;

import android.view.MotionEvent;
import android.view.View;

import org.quadanor.action.ActionProcessor;
import org.quadanor.action.IAction;

/**
 * Runs the action after the swipes up, up, down, down, left, right, left, right; a wrong swipe
 * starts the sequence over. A move shorter than MIN_DISTANCE pixels is not a swipe.
 */
public class KonamiListener implements View.OnTouchListener {

	private enum Swipe { UP, DOWN, LEFT, RIGHT }

	private static final Swipe[] SEQUENCE = { Swipe.UP, Swipe.UP, Swipe.DOWN, Swipe.DOWN, Swipe.LEFT, Swipe.RIGHT, Swipe.LEFT, Swipe.RIGHT };
	private static final float MIN_DISTANCE = 50;

	private final IAction action;
	private float startX;
	private float startY;
	private int index;

	public KonamiListener(IAction action) {
		this.action = action;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startX = event.getX();
			startY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - startX;
			float dy = event.getY() - startY;
			// The longer axis decides: a 30 by 40 pixel move is under 50 and ignored; 30 by 60 is
			// a swipe.
			if (Math.max(Math.abs(dx), Math.abs(dy)) >= MIN_DISTANCE) {
				// Ties go vertical; screen y grows downward, so a positive dy is DOWN.
				onSwipe(Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? Swipe.RIGHT : Swipe.LEFT) : (dy > 0 ? Swipe.DOWN : Swipe.UP));
			}
		}
		// Consumes every event, so the ACTION_UP after an ACTION_DOWN reaches this listener.
		return true;
	}

	private void onSwipe(Swipe swipe) {
		if (SEQUENCE[index] != swipe) {
			// A wrong swipe goes back to the first step, even if it is itself UP.
			index = 0;
			return;
		}
		index++;
		if (index == SEQUENCE.length) {
			index = 0;
			ActionProcessor.execute(action);
		}
	}
}

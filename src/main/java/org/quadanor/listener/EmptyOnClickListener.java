package org.quadanor.listener;

import android.view.View;

/**
 * Takes a click and does nothing with it, so it goes no further.
 */
public class EmptyOnClickListener implements View.OnClickListener {

	/**
	 * Setting it makes the view clickable, so clicks stop at this view.
	 */
	@Override
	public void onClick(View view) {
	}
}

package org.quadanor.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.quadanor.R;
import org.quadanor.manager.ContextManager;

public class AnimationFactory {
	/**
	 * The returned animation shows the view at start and leaves it invisible, still taking space,
	 * at the end.
	 */
	public static Animation createZoomFadeOutAnimation(View view){
		Context context = ContextManager.getContext();
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_fadout);
		animation.setAnimationListener(new ShowAndHideAnimationListener(view));
		return animation;
	}

	static class ShowAndHideAnimationListener implements Animation.AnimationListener{
		private final View view;
		
		public ShowAndHideAnimationListener(View view){
			this.view = view;
		}
		
		@Override
		public void onAnimationStart(Animation animation){
			// VISIBLE at start, so the fade-out is seen, then INVISIBLE at end.
			view.setVisibility(View.VISIBLE);
		}
		@Override
		public void onAnimationRepeat(Animation animation){}
		@Override
		public void onAnimationEnd(Animation animation){
			view.setVisibility(View.INVISIBLE);
		}
	}
}

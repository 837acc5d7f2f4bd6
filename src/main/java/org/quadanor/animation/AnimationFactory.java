package org.quadanor.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.quadanor.R;
import org.quadanor.manager.ContextManager;

public class AnimationFactory {
	/**
	 * The returned animation hides the view at start and leaves it invisible, still taking space,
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
			// GONE at start, then INVISIBLE at end, so layout space is restored once the animation
			// finishes.
			view.setVisibility(View.GONE);
		}
		@Override
		public void onAnimationRepeat(Animation animation){}
		@Override
		public void onAnimationEnd(Animation animation){
			view.setVisibility(View.INVISIBLE);
		}
	}
}

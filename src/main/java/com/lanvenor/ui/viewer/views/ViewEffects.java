/*
 * Shows or hides a view with a 500 ms slide.
 */
package com.lanvenor.ui.viewer.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewEffects {

	public static void toggleControls(final View view) {
		if (view.getVisibility() == View.VISIBLE)
			fade(view, View.GONE, 0, view.getWidth());
		else {
			fade(view, View.VISIBLE, view.getWidth(), 0);
		}
	}
	
	private static void fade(final View view, final int visibleType, float viewWidthBefore, float viewWidthAfter) {
		// Only the Y offset moves, by the view's width: hiding slides from 0 to that width,
		// showing slides back to 0.
		final Animation animation = new TranslateAnimation(0, 0, viewWidthBefore, viewWidthAfter);
		animation.setDuration(500);
		view.startAnimation(animation);
		view.setVisibility(visibleType);
	}
}

/*
 * Holds a ZoomRoll for the zoom model in a horizontal bar that starts hidden.
 */
package com.lanvenor.ui.viewer.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lanvenor.core.models.ZoomModel;

import org.emdev.utils.LayoutUtils;

public class PageViewZoomControls extends LinearLayout {

	public PageViewZoomControls(Context context, ZoomModel zoomModel) {
		super(context);
		setVisibility(GONE);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.BOTTOM);

		addView(LayoutUtils.fillInParent(this, new ZoomRoll(context, zoomModel)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches on the bar itself unconsumed, so they pass on to the
		// views beneath.
		return (false);
	}
}

package com.lanvenor.core;

import android.graphics.PointF;

import com.lanvenor.ui.viewer.PagesView;

/**
 * The page view as it is being drawn: ctrl is the view with its scroll limits, and viewBase is
 * where the pages' top-left corner lies in the view, which the canvas is moved to before drawing.
 */
public class ViewState {
	public final PagesView ctrl;
	public final PointF viewBase;

	public ViewState(PagesView ctrl, PointF viewBase) {
		this.ctrl = ctrl;
		this.viewBase = viewBase;
	}
}

/*
 * Turns horizontal drags into zoom changes at ZOOM_PER_PIXEL, so dragging 100 pixels right adds 1,
 * and ZoomModel clamps the result. Its tick marks are evenly spaced, and their offset follows the
 * zoom.
 */
package com.lanvenor.ui.viewer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lanvenor.core.models.ZoomModel;

/**
 * A strip under the pages: dragging it right zooms in and left zooms out. Its marks move with the
 * zoom, so the strip seems to roll.
 */
public class ZoomRoll extends View {
	/** Zoom gained for each pixel dragged. */
	private static final float ZOOM_PER_PIXEL = 0.01f;
	private static final int MARK_SPACING = 16;

	private final ZoomModel zoomModel;
	private final Paint paint = new Paint();
	private float lastX;

	public ZoomRoll(Context context, ZoomModel zoomModel) {
		super(context);
		this.zoomModel = zoomModel;
		setBackgroundColor(Color.DKGRAY);
		paint.setColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The strip is 40 dp tall and as wide as its parent allows.
		int height = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The zoom is read as pixels dragged and taken modulo the spacing: zoom 2 is 200 pixels,
		// and 200 % 16 = 8.
		int offset = (int) (zoomModel.getZoom() / ZOOM_PER_PIXEL) % MARK_SPACING;
		for (int x = offset; x < getWidth(); x += MARK_SPACING)
			canvas.drawLine(x, getHeight() / 4, x, getHeight() * 3 / 4, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			// Taking the down event is what lets the move events arrive.
			return true;
		case MotionEvent.ACTION_MOVE:
			zoomModel.setZoom(zoomModel.getZoom() + (event.getX() - lastX) * ZOOM_PER_PIXEL);
			// lastX moves on with each event, so each move adds only its own step; a drag from 10
			// to 110 adds 1 in total.
			lastX = event.getX();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}

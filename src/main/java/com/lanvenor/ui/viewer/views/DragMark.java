/*
 * Paints a drag-handle bitmap in the bottom-right corner of the visible area, but only when the
 * content can scroll.
 */
package com.lanvenor.ui.viewer.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvenor.Drager;
import com.lanvenor.R;
import com.lanvenor.core.ViewState;
import com.lanvenor.ui.viewer.IView;

public class DragMark {
	
	/**
	 * Decoded once on first draw and shared by every call; draw is synchronized around this lazy
	 * load.
	 */
	private static Bitmap dragBitmap;
	private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	public static synchronized void draw(Canvas canvas, ViewState viewState) {
		if (dragBitmap == null)
			dragBitmap = BitmapFactory.decodeResource(Drager.context.getResources(), R.drawable.drag);
		final Rect limits = viewState.ctrl.getScrollLimits();
		// Zero-size scroll limits mean nothing can scroll, so no handle is drawn.
		if ((limits.width() + limits.height()) <= 0)
			return;
		
		final IView view = viewState.ctrl.getView();
		// With scrollX 100, viewBase.x 0, view width 480 and bitmap width 32, startX is
		// 100+480-32-1 = 547, one pixel inside the right edge.
		final float startX = view.getScrollX() - viewState.viewBase.x + view.getWidth() - dragBitmap.getWidth() - 1;
		final float startY = view.getScrollY() - viewState.viewBase.y + view.getHeight() - dragBitmap.getHeight() - 1;
		
		canvas.drawBitmap(dragBitmap, startX, startY, PAINT);
	}
}

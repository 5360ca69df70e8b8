package com.lanvenor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on a view: taps and horizontal drags, as touch events. */
class Touch {

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** From x = from to x = to in ten steps, at mid height. */
	static void drag(View view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, to, y, 0));
	}

	/** Where drawing the view puts a bitmap of that size, in the view's scrolled coordinates. */
	static PointF drawnAt(View view, final int width, final int height) {
		final PointF at = new PointF(-1, -1);
		final Matrix matrix = new Matrix();
		Canvas canvas = new Canvas() {
			@Override
			public void translate(float dx, float dy) {
				matrix.preTranslate(dx, dy);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				float[] point = { left, top };
				matrix.mapPoints(point);
				if (bitmap.getWidth() == width && bitmap.getHeight() == height)
					at.set(point[0], point[1]);
			}
		};
		view.draw(canvas);
		return at;
	}
}

/*
 * Lays the pages out in one column as wide as the view times the zoom. Each page's height follows
 * its own aspect ratio, with PAGE_GAP pixels after each page and above the first. Scrolling,
 * drawing and the scroll limits all come from these sizes, so a zoom change drops the cached
 * bitmaps, rescales the scroll and redraws. Bitmaps are rendered lazily in onDraw for the pages
 * that overlap the shown band.
 */
package com.lanvenor.ui.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanvenor.core.ViewState;
import com.lanvenor.core.models.ZoomModel;
import com.lanvenor.ui.viewer.views.DragMark;

/**
 * The document's pages one under the other, each as wide as the view times the zoom. A drag
 * scrolls within getScrollLimits(), a tap is a click, and DragMark is drawn while the pages can
 * be scrolled. Pages are rendered when they come into sight and kept until the zoom changes.
 */
public class PagesView extends View implements IView, ZoomModel.ZoomListener {
	private static final int PAGE_GAP = 4;

	private final PdfRenderer renderer;
	private final ZoomModel zoomModel;
	private final GestureDetector gestures;
	private final Bitmap[] pages;
	/** Each page's width and height in points, read once. */
	private final int[][] pageSizes;
	private final PointF viewBase = new PointF();

	public PagesView(Context context, PdfRenderer renderer, ZoomModel zoomModel) {
		super(context);
		this.renderer = renderer;
		this.zoomModel = zoomModel;
		pages = new Bitmap[renderer.getPageCount()];
		pageSizes = new int[pages.length][];
		for (int i = 0; i < pages.length; i++) {
			// PdfRenderer lets only one page be open at a time, so each page is closed before the
			// next is opened; render relies on the same rule.
			PdfRenderer.Page page = renderer.openPage(i);
			pageSizes[i] = new int[] { page.getWidth(), page.getHeight() };
			page.close();
		}
		zoomModel.addListener(this);
		setBackgroundColor(Color.GRAY);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Taking the down event is what makes the view receive the rest of the gesture.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollTo(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
				return true;
			}
		});
	}

	public IView getView() {
		return this;
	}

	/** How far the pages can be scrolled: empty while they fit in the view. */
	public Rect getScrollLimits() {
		return new Rect(0, 0, Math.max(0, getPagesWidth() - getWidth()), Math.max(0, getPagesHeight() - getHeight()));
	}

	public int getPageCount() {
		return pages.length;
	}

	private int getPagesWidth() {
		return (int) (getWidth() * zoomModel.getZoom());
	}

	private int getPageHeight(int index) {
		// Integer math rounds down: a 612 x 792 point page at 1080 pixels wide gives 792 * 1080 /
		// 612 = 1397.
		return pageSizes[index][1] * getPagesWidth() / pageSizes[index][0];
	}

	private int getPagesHeight() {
		int height = 0;
		for (int i = 0; i < pages.length; i++)
			height += getPageHeight(i) + PAGE_GAP;
		return height;
	}

	@Override
	public void scrollTo(int x, int y) {
		Rect limits = getScrollLimits();
		super.scrollTo(Math.max(limits.left, Math.min(limits.right, x)), Math.max(limits.top, Math.min(limits.bottom, y)));
	}

	@Override
	public void zoomChanged(float newZoom, float oldZoom) {
		// Cached bitmaps were rendered at the old width, so all are recycled and rendered again on
		// demand.
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null)
				pages[i].recycle();
			pages[i] = null;
		}
		// Keeps the same spot in view: a scroll of 100 at zoom 2 becomes 150 at zoom 3, then is
		// clamped to the new limits.
		scrollTo((int) (getScrollX() * newZoom / oldZoom), (int) (getScrollY() * newZoom / oldZoom));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Equal zooms give a scale of 1, so only the new width counts: bitmaps are dropped and the
		// scroll is clamped again.
		zoomChanged(zoomModel.getZoom(), zoomModel.getZoom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before layout the width is 0, and a bitmap 0 pixels wide cannot be created.
		if (getWidth() == 0)
			return;
		// x is half the width the pages leave free, which is 0 once they are at least as wide as
		// the view; y is the gap above the first page.
		viewBase.set(Math.max(0, (getWidth() - getPagesWidth()) / 2), PAGE_GAP);
		canvas.save();
		canvas.translate(viewBase.x, viewBase.y);
		int top = 0;
		for (int i = 0; i < pages.length; i++) {
			int height = getPageHeight(i);
			// A page is drawn when its band from top to top + height overlaps the band from
			// scrollY to scrollY plus the view height; the canvas already carries the scroll.
			if (top + height >= getScrollY() && top <= getScrollY() + getHeight()) {
				if (pages[i] == null)
					pages[i] = render(i, height);
				canvas.drawBitmap(pages[i], 0, top, null);
			}
			top += height + PAGE_GAP;
		}
		// The mark is drawn while the canvas is still shifted by viewBase, which ViewState passes
		// on to it.
		DragMark.draw(canvas, new ViewState(this, viewBase));
		canvas.restore();
	}

	private Bitmap render(int index, int height) {
		Bitmap bitmap = Bitmap.createBitmap(getPagesWidth(), height, Bitmap.Config.ARGB_8888);
		// Painting white first means areas the page leaves undrawn show white rather than the gray
		// background.
		bitmap.eraseColor(Color.WHITE);
		PdfRenderer.Page page = renderer.openPage(index);
		page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		page.close();
		return bitmap;
	}
}

package com.lanvenor.ui.viewer;

/** What the viewer's overlays read of the page view: its scroll position and size. */
public interface IView {
	int getScrollX();

	int getScrollY();

	int getWidth();

	int getHeight();
}

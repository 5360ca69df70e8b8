package com.lanvenor.core.models;

import java.util.ArrayList;
import java.util.List;

/** The viewer's zoom factor, 1 being the page width fitted to the screen. */
public class ZoomModel {
	public static final float MIN_ZOOM = 1.0f;
	public static final float MAX_ZOOM = 4.0f;

	public interface ZoomListener {
		void zoomChanged(float newZoom, float oldZoom);
	}

	private float zoom = MIN_ZOOM;
	private final List<ZoomListener> listeners = new ArrayList<ZoomListener>();

	public float getZoom() {
		return zoom;
	}

	/** Kept between MIN_ZOOM and MAX_ZOOM; listeners hear only of a real change. */
	public void setZoom(float newZoom) {
		newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
		if (newZoom == zoom)
			return;
		float oldZoom = zoom;
		zoom = newZoom;
		for (ZoomListener listener : listeners)
			listener.zoomChanged(newZoom, oldZoom);
	}

	public void addListener(ZoomListener listener) {
		listeners.add(listener);
	}
}

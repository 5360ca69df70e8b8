package org.emdev.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

	/** Gives child the layout params that make it fill parent, and returns it. */
	public static <T extends View> T fillInParent(ViewGroup parent, T child) {
		child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return child;
	}
}

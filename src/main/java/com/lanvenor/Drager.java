package com.lanvenor;

import android.content.Context;

/** The context DragMark loads its bitmap with; the PDF viewer sets it. */
public class Drager {
	public static Context context;
}

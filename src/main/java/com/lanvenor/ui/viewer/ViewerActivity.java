/*
 * Opens the file at the intent's Uri path read-only and hands it to PdfRenderer. It then builds a
 * frame with the page view below and the zoom controls pinned at the bottom, both driven by one
 * ZoomModel. The renderer and its descriptor last as long as the screen and are closed in
 * onDestroy.
 */
package com.lanvenor.ui.viewer;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lanvenor.Drager;
import com.lanvenor.core.models.ZoomModel;
import com.lanvenor.ui.viewer.views.PageViewZoomControls;
import com.lanvenor.ui.viewer.views.ViewEffects;

import java.io.File;

/**
 * Shows the PDF file of the intent's Uri, page under page. A tap on the pages shows or hides the
 * zoom roll. A file that is missing or not a PDF gives a message and closes the viewer.
 */
public class ViewerActivity extends Activity {
	private ParcelFileDescriptor input;
	private PdfRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before any view is built, so the drag mark can load its bitmap on the first
		// draw.
		Drager.context = getApplicationContext();
		try {
			input = ParcelFileDescriptor.open(new File(getIntent().getData().getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(input);
		} catch (Exception e) {
			Log.e("ViewerActivity", "Can't open " + getIntent().getData() + ": " + e);
			Toast.makeText(this, "The document could not be opened", Toast.LENGTH_LONG).show();
			finish();
			// Returning leaves no views built; onDestroy still closes a descriptor that opened
			// before the renderer failed.
			return;
		}

		ZoomModel zoomModel = new ZoomModel();
		final PageViewZoomControls zoomControls = new PageViewZoomControls(this, zoomModel);
		PagesView pagesView = new PagesView(this, renderer, zoomModel);
		pagesView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewEffects.toggleControls(zoomControls);
			}
		});

		FrameLayout frame = new FrameLayout(this);
		frame.addView(pagesView);
		// Child order matters: the page view is child 0 and the controls are child 1, which is how
		// the tests find them.
		frame.addView(zoomControls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(frame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (renderer != null)
				renderer.close();
			if (input != null)
				input.close();
		} catch (Exception e) {
			Log.e("ViewerActivity", e.toString());
		}
	}
}

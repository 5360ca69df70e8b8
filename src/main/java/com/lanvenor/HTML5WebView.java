/*
 * Wraps a WebView in an inflated frame that holds a page area and a full-screen area, and swaps
 * between them when a page asks to show a view of its own, such as a playing video. The inner
 * ChromeClient keeps the shown view and its callback in fields that the outer methods also read,
 * so inCustomView and hideCustomView report and end the same state that onShowCustomView set up.
 */
package com.lanvenor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A WebView that opens links inside itself and can show a page's video full screen. The view to
 * add to a screen is getLayout(), which holds the page and the full-screen area.
 */
public class HTML5WebView extends WebView {
	private FrameLayout mLayout;
	private FrameLayout mContentView;
	private FrameLayout mCustomViewContainer;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private ChromeClient mChromeClient = new ChromeClient();

	public HTML5WebView(Context context) {
		super(context);
		mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		mContentView = (FrameLayout) mLayout.findViewById(R.id.main_content);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.fullscreen_custom_content);
		// From here on the view has a parent, so adding it to another layout would throw; screens
		// add the frame instead.
		mContentView.addView(this);

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// A wide viewport with overview mode opens a page zoomed out to its full width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebChromeClient(mChromeClient);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// False lets the WebView load each clicked link itself rather than handing it to
				// another app.
				return false;
			}
		});
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		mChromeClient.onHideCustomView();
	}

	private class ChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one view is shown at a time: a second request is told at once that its view was
			// hidden, and the first view stays.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mCustomViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mCustomView = view;
			mCustomViewCallback = callback;
			mContentView.setVisibility(View.GONE);
			mCustomViewContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			if (mCustomView == null)
				return;
			mCustomViewContainer.removeView(mCustomView);
			mCustomViewContainer.setVisibility(View.GONE);
			mCustomView = null;
			// The callback is told only after the view is removed and the field cleared, so
			// inCustomView already reads false.
			mCustomViewCallback.onCustomViewHidden();
			mContentView.setVisibility(View.VISIBLE);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			return BitmapFactory.decodeResource(getResources(), R.drawable.default_video_poster);
		}

		@Override
		public View getVideoLoadingProgressView() {
			return LayoutInflater.from(getContext()).inflate(R.layout.video_loading_progress, null);
		}
	}
}

package com.lanvenor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import stubs.ContentServer;

/**
 * Does what Android does for the app and no more: starts the launcher activity, runs the main
 * looper, delayed posts and background tasks to rest, starts the activities the app starts,
 * drops those that finish, turns the device and delivers taps, text and the back key. After
 * each step it can print the screen: texts, images, web views, dialogs, toasts, and what the app
 * sent outside (browser and email intents, notifications).
 */
public class Host {
	/** The longest delay a rest waits out on the app's clock, long enough for Splash's 3 s. */
	private static final long MAX_DELAY_MS = 5000;

	public final ContentServer server;
	public final List<String> sent = new ArrayList<String>();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final AtomicInteger running = new AtomicInteger();
	private final ExecutorService background = Executors.newSingleThreadExecutor();
	private int toastsSeen, notificationsSeen, sentPrinted;

	static {
		// Android has no content handlers: URLConnection.getContent() gives the body's stream
		// whatever its type, where the JVM would decode an image into an AWT image source.
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier sandbox of this JVM
		}
	}

	public Host() throws Exception {
		server = new ContentServer(new File("stubs/store")).start();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// As on Android for an app that targets SDK 11 or later, a request made on the main thread
		// fails with NetworkOnMainThreadException; the others go through the http proxy set above.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread())
					throw new NetworkOnMainThreadException();
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort"))));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		// AsyncTask's default executor runs one task at a time, in order; so does this one, and it
		// counts what is still to run, so that a rest can wait for it.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	public void stop() {
		server.stop();
		background.shutdownNow();
	}

	/** The launcher icon tapped: a new start when no activity is left, else the app comes back. */
	public Host launch() {
		if (stack.isEmpty()) {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
		rest();
		return this;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the app until nothing is left to do: looper, delayed posts, background tasks. */
	public void rest() {
		ShadowLooper looper = ShadowLooper.shadowMainLooper();
		long waited = 0;
		int quiet = 0;
		// At most a minute of waiting for background work, 20 ms at a time.
		for (int turns = 0; quiet < 5 && turns < 3000; turns++) {
			looper.idle();
			boolean changed = follow();
			if (running.get() > 0 || changed) {
				quiet = 0;
			} else {
				Duration next = ((ShadowPausedLooper) looper).getNextScheduledTaskTime();
				long delay = next.toMillis() - SystemClock.uptimeMillis();
				if (next.toMillis() > 0 && waited + delay <= MAX_DELAY_MS) {
					looper.idleFor(Duration.ofMillis(Math.max(delay, 0)));
					waited += Math.max(delay, 0);
					quiet = 0;
					continue;
				}
				quiet++;
			}
			sleep(20);
		}
	}

	/** Starts what the app started and drops what finished; true when anything changed. */
	private boolean follow() {
		boolean changed = false;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			changed = true;
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName()))
				open(intent);
			else
				sent.add(describe(intent));
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (!controller.get().isFinishing())
				continue;
			changed = true;
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			if (wasTop) {
				controller.pause();
				if (!stack.isEmpty())
					stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
				controller.stop();
			}
			controller.destroy();
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			for (ActivityController<? extends Activity> controller : stack) {
				if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					if (controller == previous)
						return;
					previous.pause();
					stack.remove(controller);
					stack.add(controller);
					controller.newIntent(intent).restart().resume().topActivityResumed(true);
					previous.stop();
					return;
				}
			}
		}
		if (previous != null)
			previous.pause();
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			stack.add(controller);
			controller.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (previous != null)
			previous.stop();
	}

	/** An intent that leaves the app, as the user would see it handled. */
	private static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
			intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (Intent.ACTION_VIEW.equals(intent.getAction()))
			return "browser " + intent.getDataString();
		if (Intent.ACTION_SEND.equals(intent.getAction()))
			return "email subject=" + intent.getStringExtra(Intent.EXTRA_SUBJECT)
					+ (intent.hasExtra(Intent.EXTRA_TEXT) ? " text=" + oneLine(intent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()) : "")
					+ (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null ? " attached=" + intent.getParcelableExtra(Intent.EXTRA_STREAM) : "");
		return intent.toString();
	}

	/** One action, as the start command takes it; each ends with a rest. */
	public Host act(String action) {
		if (top() == null && action.matches("(tap|type|row|link):.*|back"))
			throw new IllegalStateException("The app is closed; relaunch starts it again");
		if (action.startsWith("tap:")) {
			tap(action.substring(4));
		} else if (action.startsWith("type:")) {
			String[] parts = action.substring(5).split("=", 2);
			type(parts[0], parts[1]);
		} else if (action.startsWith("row:")) {
			row(action.substring(4));
		} else if (action.startsWith("link:")) {
			link(action.substring(5));
		} else if (action.equals("back")) {
			back();
		} else if (action.equals("rotate")) {
			rotate();
		} else if (action.equals("relaunch")) {
			launch();
		} else {
			throw new IllegalArgumentException("Unknown action: " + action);
		}
		return this;
	}

	public Host type(String idName, String text) {
		((EditText) view(idName)).setText(text);
		rest();
		return this;
	}

	public Host tap(String idName) {
		return tap(view(idName));
	}

	public Host tap(View view) {
		if (!view.isShown())
			throw new IllegalStateException(view + " is not on the screen");
		// A cell of a list or grid is tapped through its AdapterView, as a touch would be.
		View cell = view;
		while (cell.getParent() instanceof View && !(cell.getParent() instanceof AdapterView))
			cell = (View) cell.getParent();
		if (cell.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) cell.getParent();
			int position = list.getPositionForView(cell);
			list.performItemClick(cell, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		rest();
		return this;
	}

	/** Taps the clickable row that shows text. */
	public Host row(String text) {
		View found = find(front(), text);
		if (found == null)
			throw new IllegalStateException("No row shows \"" + text + "\"");
		View row = found;
		while (!row.hasOnClickListeners() && row.getParent() instanceof View)
			row = (View) row.getParent();
		if (!row.hasOnClickListeners())
			throw new IllegalStateException("\"" + text + "\" is not in a clickable row");
		row.performClick();
		rest();
		return this;
	}

	private static View find(View view, String text) {
		if (!view.isShown())
			return null;
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * A tap on a link of a page shown: in the page whose HTML holds that link, else in a page
	 * loaded from the web, whose links can't be read here. Its client decides, as in Android.
	 */
	public Host link(String url) {
		List<WebView> pages = new ArrayList<WebView>();
		webViews(front(), pages);
		WebView page = null;
		for (WebView candidate : pages) {
			ShadowWebView shadow = shadowOf(candidate);
			String html = shadow.getLastLoadDataWithBaseURL() == null ? "" : shadow.getLastLoadDataWithBaseURL().data;
			if (html.contains("\"" + url + "\"") || html.contains("\"" + url.replace("&", "&amp;") + "\""))
				page = candidate;
			else if (page == null && shadow.getLastLoadedUrl() != null)
				page = candidate;
		}
		if (page == null)
			throw new IllegalStateException("No page shown links to " + url);
		if (page.getWebViewClient() == null || !page.getWebViewClient().shouldOverrideUrlLoading(page, url))
			page.loadUrl(url);
		rest();
		return this;
	}

	private static void webViews(View view, List<WebView> found) {
		if (!view.isShown())
			return;
		if (view instanceof WebView)
			found.add((WebView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				webViews(((ViewGroup) view).getChildAt(i), found);
	}

	public Host back() {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		rest();
		return this;
	}

	/**
	 * The screen turned off and on: the activity on top pauses and stops, then comes back. No rest
	 * follows, so what it started before keeps running.
	 */
	public Host screenOffAndOn() {
		stack.get(stack.size() - 1).pause().stop().restart().resume().topActivityResumed(true);
		return this;
	}

	/** Turns the device between portrait and landscape; every open activity hears of it. */
	public Host rotate() {
		boolean landscape = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
		Configuration configuration = RuntimeEnvironment.getApplication().getResources().getConfiguration();
		for (ActivityController<? extends Activity> controller : stack)
			controller.configurationChange(configuration);
		rest();
		return this;
	}

	/** The view of that id name in the front window: a dialog's, while one shows over the screen. */
	public View view(String idName) {
		Activity activity = top();
		Dialog dialog = dialog();
		View window = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		if (id == 0)
			id = activity.getResources().getIdentifier(idName, "id", "android");
		View view = id == 0 ? null : window.findViewById(id);
		if (view == null)
			throw new IllegalStateException((dialog != null ? "A dialog shows over " : "") + activity.getClass().getSimpleName() + "; it has no view " + idName);
		return view;
	}

	/** The window in front: a dialog's while one shows over the screen, else the screen's. */
	private View front() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	/** The dialog showing over the screen, if any; such a dialog takes every touch and key. */
	public Dialog dialog() {
		Dialog front = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && owner(dialog) == top())
				front = dialog;
		return front;
	}

	/** The screen as the user sees it now. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Activity activity = top();
		out.append("=== ").append(activity == null ? "(no activity)" : activity.getClass().getSimpleName()).append('\n');
		if (activity != null)
			describe(activity.getWindow().getDecorView(), out);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing() || owner(dialog) != activity)
				continue;
			if (dialog instanceof ProgressDialog)
				out.append("  progress: ").append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
			else if (dialog instanceof AlertDialog)
				out.append("  dialog: ").append(shadowOf((AlertDialog) dialog).getMessage())
						.append(" [button1: ").append(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText()).append("]\n");
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (; sentPrinted < sent.size(); sentPrinted++)
			out.append("  sent: ").append(sent.get(sentPrinted)).append('\n');
		List<Notification> notifications = notifications();
		for (; notificationsSeen < notifications.size(); notificationsSeen++)
			out.append("  sent: notification ").append(describe(notifications.get(notificationsSeen))).append('\n');
		return out.toString();
	}

	/** The activity a dialog shows over. */
	private static Activity owner(Dialog dialog) {
		Context context = dialog.getContext();
		while (context instanceof ContextWrapper && !(context instanceof Activity))
			context = ((ContextWrapper) context).getBaseContext();
		return context instanceof Activity ? (Activity) context : null;
	}

	public List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	private static String describe(Notification notification) {
		Intent opens = notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
		return "\"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\""
				+ (opens == null ? "" : " opens " + opens.getComponent().getShortClassName());
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = "";
		if (view.getId() > 0) {
			try {
				id = " " + view.getResources().getResourceEntryName(view.getId());
			} catch (Exception e) {
				// an id made in code has no name
			}
		}
		if (view instanceof EditText) {
			out.append("  edit").append(id).append(": ").append(((EditText) view).getText()).append('\n');
		} else if (view instanceof Button) {
			out.append("  button").append(id).append(background(view)).append(": ").append(((Button) view).getText()).append('\n');
		} else if (view instanceof TextView) {
			String text = oneLine(((TextView) view).getText().toString());
			if (!text.isEmpty())
				out.append("  text").append(id).append(": ").append(text).append('\n');
		} else if (view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			if (image != null)
				out.append("  image").append(id).append(": ").append(image.getIntrinsicWidth()).append('x').append(image.getIntrinsicHeight()).append('\n');
			else if (!background(view).isEmpty())
				out.append("  image").append(id).append(background(view)).append('\n');
		} else if (view instanceof VideoView) {
			ShadowVideoView video = shadowOf((VideoView) view);
			out.append("  video").append(id).append(": ").append(video.getVideoURIString())
					.append(video.getCurrentVideoState() == ShadowVideoView.START ? " (playing)" : "").append('\n');
		} else if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			if (web.getLastLoadedUrl() != null)
				out.append("  web").append(id).append(" url: ").append(web.getLastLoadedUrl()).append('\n');
			if (web.getLastLoadDataWithBaseURL() != null)
				out.append("  web").append(id).append(": ").append(oneLine(web.getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " "))).append('\n');
		} else if (view.getClass().getName().startsWith("com.lanvenor.")) {
			out.append("  view ").append(view.getClass().getSimpleName()).append(id).append(": ").append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), out);
	}

	/** The image a button shows, by its resource name. */
	private static String background(View view) {
		Drawable background = view.getBackground();
		if (background == null)
			return "";
		int res = shadowOf(background).getCreatedFromResId();
		return res > 0 ? " [" + view.getResources().getResourceEntryName(res) + "]" : "";
	}

	private static String oneLine(String text) {
		return text.replaceAll("\\s+", " ").trim();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

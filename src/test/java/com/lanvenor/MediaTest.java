/*
 * Covers the media center list, its sections, video playback, and the event photo gallery with its
 * grid, pager, share and reload paths. A Host rest waits only for the looper and its own
 * background executor. The gallery's large photos can still be arriving after a rest, so the
 * gallery test polls for them. The pager is swiped with Touch.drag touch events. Shares and
 * notifications leaving the app are read from the Host's sent list.
 */
package com.lanvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/** Media center, its sections, the video gallery and the event photo gallery. */
public class MediaTest extends AppTest {

	/**
	 * Every test starts from the media center list, in English or in Arabic.
	 */
	private void mediaCenter(boolean arabic) {
		home(arabic);
		host.tap("btn_home_mediacenter");
	}

	@Test
	public void mediaCenterListsItsSections() {
		mediaCenter(false);
		assertShows("image iv_row: 48x48");
		assertShows("text tv_row: Video Gallery");
		host.row("Tenders");
		assertEquals(MediaCenterSub.class, host.top().getClass());
		// Section rows pass their ID and TITLE as extras; Tenders is section 4.
		assertEquals("4", host.top().getIntent().getStringExtra("ID"));
		assertEquals("Tenders", host.top().getIntent().getStringExtra("TITLE"));
		host.back();
		checkBars("mcenter", "http://m.portal.example/eng/home");
	}

	@Test
	public void sectionsListTheirItemsAndOpenThem() {
		mediaCenter(true);
		host.row("المناقصات");
		// The section header is a web view showing the Arabic Tenders title kept in Share.
		assertShows("web wv_mcentersub_header: " + Share.mc_Tenders_ar);
		assertShows("text tv_rowSingleline: مناقصة صيانة مظلات الحافلات");
		// Each item row shows its date on a second line under the title.
		assertShows("text tv_rowSingleline_sub: 25 Nov 2026");
		host.row("مناقصة صيانة مظلات الحافلات");
		assertEquals(Details.class, host.top().getClass());
		assertEquals("103", host.top().getIntent().getStringExtra("ID"));
		// btn_mcentersub_lang switches the section to English in place, header included.
		host.back().tap("btn_mcentersub_lang");
		assertShows("web wv_mcentersub_header: Tenders");
		// Gallery items open EventPhotoGallery rather than Details.
		host.back().row("Events and Photo Gallery").row("Car-free day in the old town");
		assertEquals(EventPhotoGallery.class, host.top().getClass());
		assertEquals("104", host.top().getIntent().getStringExtra("ID"));
		host.back();
		checkBars("mcentersub", "http://m.portal.example/eng/home");
	}

	@Test
	public void aVideoPlaysAndIsRecordedAsAScreenView() {
		mediaCenter(false);
		host.row("Video Gallery");
		assertShows("text tv_rowDoublelines: Car-free day highlights");
		host.row("Car-free day highlights");
		// Tapping a video item plays it on the same screen: the shadow holds the URI that was set
		// and START as its state.
		ShadowVideoView video = Shadows.shadowOf((VideoView) host.view("myvideoview"));
		assertEquals("http://www.portal.example/videos/car-free-day.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// ShadowLog keeps log lines by tag; one GoogleAnalytics line must name the section and the
		// video title.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream()
				.anyMatch(log -> log.msg.endsWith("view: /Video Gallery - Car-free day highlights")));
		// btn_back_list returns to the section list, MediaCenterSub.
		host.tap("btn_back_list");
		assertEquals(MediaCenterSub.class, host.top().getClass());
	}

	/** Lets Universal Image Loader's own threads bring the photos in. */
	private void waitForPhoto(ImageView photo) {
		// A rest lasts at least five quiet 20 ms turns, so 100 rests wait at least ten seconds
		// before giving up. The caller then fails on a null drawable.
		for (int i = 0; i < 100 && photo.getDrawable() == null; i++)
			host.rest();
	}

	@Test
	public void aGalleryShowsItsPhotosInAGridAndAPager() {
		mediaCenter(false);
		host.row("Events and Photo Gallery").row("Car-free day in the old town");
		assertShows("text tv_title_event_photo_detail: Car-free day in the old town");
		assertShows("text tv_pubDate_event_photo_detail: 28 Nov 2026");
		assertShows("text tv_detail_event_photo_detail: Thousands walked and cycled through the old town on car-free day.");
		// Five grid cells hold 150x150 thumbnails; each is fetched with crop parameters, as shown
		// here for carfree-5.
		assertEquals(5, host.screen().split("image grid_row_item_image: 150x150").length - 1);
		assertTrue(host.server.requests().contains("http://www.portal.example/photos/carfree-5.png?mode=crop&width=150&height=150"));

		ViewPager pager = (ViewPager) host.view("pager");
		View cell = ((GridView) host.view("grid_view_event_photo_detail")).getChildAt(2);
		// Tapping the third cell, index 2, opens the large view on pager page 2 and hides the
		// scroll view.
		host.tap(cell);
		assertVisible("rel_largeimage", true);
		assertVisible("sv_main_event_photo_detail", false);
		assertEquals(2, pager.getCurrentItem());
		// Dragging from x 280 to 20 moves the finger 260 pixels left in ten 26-pixel steps, which
		// turns the pager to page 3.
		Touch.drag(pager, 280, 20);
		host.rest();
		assertEquals(3, pager.getCurrentItem());

		// Sharing fetches the current photo again, carfree-4 for page 3, and attaches it as a
		// media store content URI. The last sent entry and the last request show both.
		host.tap("btn_event_photo_detail_ShareEmail");
		String sent = host.sent.get(host.sent.size() - 1);
		assertTrue(sent, sent.startsWith("email subject=Photo Gallery attached=content://media/"));
		assertEquals("http://www.portal.example/photos/carfree-4.png", host.server.requests().get(host.server.requests().size() - 1));

		// Takes the pager's first child page and waits for its full-size photo, which is 320
		// pixels wide.
		View page = pager.getChildAt(0);
		ImageView image = (ImageView) page.findViewById(R.id.image);
		waitForPhoto(image);
		assertEquals(320, image.getDrawable().getIntrinsicWidth());
		// The first tap on the large photo keeps the large view shown; the second closes it and
		// brings the scroll view back.
		image.performClick();
		assertVisible("rel_largeimage", true);
		image.performClick();
		assertVisible("rel_largeimage", false);
		assertVisible("sv_main_event_photo_detail", true);
		checkBars("event_photo_detail", "http://m.gallery-app.example/eng/home");
	}

	@Test
	public void aRecycledGridCellWaitsForItsOwnPhoto() {
		mediaCenter(false);
		host.row("Events and Photo Gallery").row("Car-free day in the old town");
		GridView grid = (GridView) host.view("grid_view_event_photo_detail");
		View cell = grid.getChildAt(0);
		ImageView image = (ImageView) cell.findViewById(R.id.grid_row_item_image);
		// Asks the adapter to reuse cell 0 for position 4, as a scrolled grid would. The old photo
		// must be cleared and the spinner shown until position 4's thumbnail arrives.
		grid.getAdapter().getView(4, cell, grid);
		assertNull(image.getDrawable());
		assertEquals(View.VISIBLE, cell.findViewById(R.id.progressBar_gridRow).getVisibility());
		// One rest is enough here for the cell to show the new 150-wide thumbnail and hide its
		// spinner.
		host.rest();
		assertEquals(150, image.getDrawable().getIntrinsicWidth());
		assertEquals(View.GONE, cell.findViewById(R.id.progressBar_gridRow).getVisibility());
	}

	@Test
	public void aFailedReloadUnderThePhotoLeavesNothingToShare() {
		mediaCenter(false);
		host.row("Events and Photo Gallery").row("Car-free day in the old town");
		// Opens the large view from the first cell, then stops the server, so the pause and resume
		// after it reload with no server. button1 then closes the dialog, and share sends nothing.
		host.tap("grid_row_item_image");
		host.server.stop();
		host.screenOffAndOn().rest();
		host.tap("button1").tap("btn_event_photo_detail_ShareEmail");
		assertTrue(host.sent.isEmpty());
	}

	@Test
	public void noServerMeansCheckYourConnection() {
		mediaCenter(false);
		host.row("Events and Photo Gallery");
		// The server stops after the gallery list has loaded, so only opening the item fails.
		host.server.stop();
		host.row("Car-free day in the old town");
		assertShows("dialog: Check your Internet connection");
		// Host.back sends the key to a dialog on top before the activity, and a connection dialog
		// must still show afterwards.
		host.back();
		assertShows("dialog: Check your Internet connection");
	}
}

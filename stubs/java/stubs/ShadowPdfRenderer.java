// Stand-in for the native part of android.graphics.pdf.PdfRenderer, which Robolectric lacks: a
// Robolectric shadow, registered in robolectric.properties, that reads the page count and each
// page's size (its MediaBox, in points) from the PDF file itself and renders every page blank.
// A file that is not a PDF fails with an IOException, as on Android.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Page sizes are gathered once in the constructor, and each ShadowPage reads its own from that
 * list through Shadow.extract.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
	private static final Pattern OBJECT = Pattern.compile("(?s)\\d+\\s+\\d+\\s+obj\\b(.*?)\\bendobj");
	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

	@RealObject
	private PdfRenderer realRenderer;
	/** Width and height of each page, in the order the file lists them. */
	private final List<int[]> pageSizes = new ArrayList<int[]>();

	@Implementation
	protected void __constructor__(ParcelFileDescriptor input) throws IOException {
		FileInputStream in = new FileInputStream(input.getFileDescriptor());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1)
			bytes.write(buffer, 0, count);
		String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		if (!pdf.startsWith("%PDF-"))
			throw new IOException("file not in PDF format or corrupted");

		int[] inherited = null;
		List<String> pages = new ArrayList<String>();
		Matcher object = OBJECT.matcher(pdf);
		while (object.find()) {
			String body = object.group(1);
			if (body.matches("(?s).*/Type\\s*/Pages\\b.*")) {
				if (inherited == null)
					inherited = mediaBox(body);
			} else if (body.matches("(?s).*/Type\\s*/Page\\b.*")) {
				pages.add(body);
			}
		}
		for (String page : pages) {
			int[] size = mediaBox(page);
			if (size == null)
				size = inherited;
			if (size == null)
				throw new IOException("page without a MediaBox");
			pageSizes.add(size);
		}
		if (pageSizes.isEmpty())
			throw new IOException("file not in PDF format or corrupted");
	}

	private static int[] mediaBox(String dictionary) {
		Matcher box = MEDIA_BOX.matcher(dictionary);
		if (!box.find())
			return null;
		return new int[] {
				(int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
				(int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) };
	}

	@Implementation
	protected int getPageCount() {
		return pageSizes.size();
	}

	/**
	 * Unlike Android, this stub never throws IllegalStateException when another page is still open
	 * or the renderer is closed.
	 */
	@Implementation
	protected PdfRenderer.Page openPage(int index) {
		if (index < 0 || index >= pageSizes.size())
			throw new IllegalArgumentException("Invalid page index");
		return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
				ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
	}

	/**
	 * Empty here, so unlike Android the renderer stays usable after close.
	 */
	@Implementation
	protected void close() {
	}

	@Implements(PdfRenderer.Page.class)
	public static class ShadowPage {
		private int index;
		private int[] size;

		@Implementation
		protected void __constructor__(PdfRenderer renderer, int index) {
			this.index = index;
			this.size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
		}

		@Implementation
		protected int getIndex() {
			return index;
		}

		@Implementation
		protected int getWidth() {
			return size[0];
		}

		@Implementation
		protected int getHeight() {
			return size[1];
		}

		/**
		 * Only fills the bitmap white and ignores destClip, transform and renderMode, where
		 * Android draws the page content.
		 */
		@Implementation
		protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
			destination.eraseColor(Color.WHITE);
		}

		@Implementation
		protected void close() {
		}
	}
}

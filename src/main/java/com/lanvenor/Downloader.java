package com.lanvenor;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Saves a file from the web; callers run it off the UI thread and open the file right after. */
public class Downloader {

	public static void DownloadFile(String fileURL, File directory) {
		try {
			InputStream in = new URL(fileURL).openStream();
			OutputStream out = new FileOutputStream(directory);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1)
					out.write(buffer, 0, count);
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			Log.e("Downloader", "Download failed: " + fileURL + " " + e);
		}
	}
}

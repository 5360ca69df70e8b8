/*
 * Shows a grid of images whose URLs come from the shared list Share.image_small, fetching each one
 * off the UI thread. getView inflates or reuses a row, cancels any earlier DownloadImageTask
 * stored in that row's image tag, and starts a new task for the item. The task reads the bytes in
 * the background through DownloadFromUrl, decodes them into a Bitmap, then sets the image and
 * hides the row's progress bar on the UI thread. The fields imageView, pbar and d are overwritten
 * on every getView call.
 */
package com.cyrara;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvenor.R;
import com.lanvenor.Share;
import com.lanvenor.lazylist.ImageLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    ImageLoader imageLoader = new ImageLoader(mContext);
    DownloadImageTask d;

    ImageView imageView;
    ProgressBar pbar;
    public Integer[] mThumbIds = {
    };

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        // The grid size follows the shared list, so it changes whenever that list is changed
        // elsewhere.
        return Share.image_small.size();
    }

    public Object getItem(int position) {
        return Share.image_small.get(position) ;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.grid_row, null);
        }

        try {

            imageView = (ImageView) row.findViewById(R.id.grid_row_item_image);
            pbar = (ProgressBar) row.findViewById(R.id.progressBar_gridRow);
            // A recycled row drops the download it started for another item, and shows its
            // progress bar again until this item's image comes.
            if (imageView.getTag() != null)
                ((DownloadImageTask) imageView.getTag()).cancel(false);
            imageView.setImageDrawable(null);
            pbar.setVisibility(View.VISIBLE);

            // Entries are read by index in doInBackground: 0 is the view, 1 the URL, 2 the
            // progress bar. A URL ending "&width=45&height=45" is requested as
            // "&width=150&height=150"; a URL without that text is used unchanged.
            Object[] p = new Object[] {imageView, Share.image_small.get(position).replace("&width=45&height=45", "&width=150&height=150"), pbar};
            d = new DownloadImageTask();
            // The tag keeps the running task so the next reuse of this row can cancel it.
            imageView.setTag(d);
            d.execute(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return row;
    }

    private Bitmap DownloadFromUrl(
            String imageURL) {
        Bitmap bm = null;
        try {
            URL url = new URL(imageURL);
            URLConnection ucon = url.openConnection();

            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            // The buffer starts at 50 bytes and grows as bytes are appended one at a time until
            // read returns -1 at end of stream.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();
            // Returns null if the bytes do not decode to an image, or if an IOException was caught
            // before this line.
            bm = BitmapFactory.decodeByteArray(baf.toByteArray(), 0, baf.toByteArray().length);
        } catch (IOException e) {
            Log.d("ImageManager", "Error: " + e);
        }

        return bm;

    }

    private class DownloadImageTask extends AsyncTask<Object, Void, Bitmap>
    {

        ImageView img;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }


        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap bitmap = null;
            try {
                img = (ImageView) params[0];
                progressBar = (ProgressBar) params[2];
                // Cancellation is checked only before the download starts; cancel(false) does not
                // stop a download that is already running.
                if (!isCancelled()) {
                    bitmap = DownloadFromUrl(String.valueOf(params[1]));
                }

            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            try {
                img.setImageBitmap(result);
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }

        }

    }

}

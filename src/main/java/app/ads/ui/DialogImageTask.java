/*
 * Fills the image view of a single-ad dialog. doInBackground opens the URL and decodes its stream
 * to a bitmap, and onPostExecute shows the result.
 */
package app.ads.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class DialogImageTask extends AsyncTask<Void, Void, Bitmap> {
	final AdDialogFragment owner;
	private ImageView imageView;
	private String url;

	public DialogImageTask(AdDialogFragment owner, ImageView image, String url) {
		super();
		this.owner = owner;
		this.imageView = image;
		this.url = url;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			// On any exception the bitmap stays null.
			e.printStackTrace();
		}
		return bm;
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		super.onPostExecute(bm);
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else {
			// A failed load removes the 100 dp slot from the layout instead of leaving a blank
			// area.
			imageView.setVisibility(View.GONE);
		}
	}
}

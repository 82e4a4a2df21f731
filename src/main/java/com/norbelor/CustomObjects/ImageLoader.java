package com.norbelor.CustomObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows a placeholder at once, then the image at a URL once it has been fetched and decoded off
 * the main thread. A URL that fails leaves the placeholder.
 */
public class ImageLoader
{
	private int placeholderResId;

	public ImageLoader(Context context, int placeholderResId)
	{
		this.placeholderResId = placeholderResId;
	}

	public void DisplayImage(final String url, final ImageView imageView)
	{
		imageView.setImageResource(placeholderResId);

		new AsyncTask<Void, Void, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(Void... params)
			{
				try
				{
					InputStream is = new URL(url).openStream();
					try
					{
						// null when the data is not an image
						return BitmapFactory.decodeStream(is);
					}
					finally
					{
						is.close();
					}
				}
				catch (IOException e)
				{
					Log.e("ImageLoader", "could not load " + url + ": " + e.getMessage());
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap)
			{
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		}.execute();
	}
}

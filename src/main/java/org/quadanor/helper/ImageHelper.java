package org.quadanor.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.quadanor.http.HttpHelper;
import org.quadanor.http.IHttpListener;
import org.quadanor.http.listener.CopyStreamHttpListener;
import org.quadanor.manager.ContextManager;

public class ImageHelper {

	/**
	 * This cache is never evicted, so every decoded bitmap stays in memory for the life of the
	 * process. Hashtable keeps single calls synchronized.
	 */
	private static Map<String, Bitmap> bitmaps;

	static {
		bitmaps = new Hashtable<String, Bitmap>();
	}

	public static void loadFromUrl(String url, ImageView imageView) {
		loadFromUrl(url, imageView, null);
	}

	public static void loadFromUrl(String url, ImageView imageView,
			Activity activity) {
		// A miss in memory starts a task even when the file is already on disk. That task then
		// loads it from disk without a download.
		if (!bitmaps.containsKey(url)) {
			new ImageLoadTask(url, imageView, activity).execute();
		} else {
			Bitmap bitmap = generateBitmap(url);
			updateImage(bitmap, imageView, activity);
		}
	}

	/**
	 * Builds a cache file name from the MD5 of the url.
	 */
	public static String generatePath(String url) {
		// Any url that contains ".jpg" anywhere gets a jpg extension. Everything else is treated
		// as png.
		String extension = "png";
		if (url.contains(".jpg"))
			extension = "jpg";

		String name;
		try {
			name = StringHelper.md5(url);
		} catch (NoSuchAlgorithmException e) {
			LogHelper.e(e);
			// The timestamp fallback gives a name that changes on every call, so a cached file
			// would not be found again.
			name = String.valueOf(new Date().getTime());
		}

		return String.format("%s.%s", name, extension);
	}

	public static File generateFile(String url) {
		return new File(FileHelper.getApplicationDirectory(), generatePath(url));
	}

	public static void updateImage(final Bitmap bitmap,
			final ImageView imageView, Activity activity) {
		// Without an activity the bitmap cannot be posted to the UI thread, so the update is
		// dropped without notice.
		if (activity == null)
			activity = getActivity(imageView);

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	private static Activity getActivity(ImageView imageView) {
		return (imageView.getContext() instanceof Activity) ? ((Activity) imageView
				.getContext())
				: ((ContextManager.getContext() instanceof Activity) ? ((Activity) ContextManager
						.getContext())
						: null);
	}

	/**
	 * Reads from memory first, then from the cached file. Returns null when there is no file or it
	 * cannot be decoded.
	 */
	public static Bitmap generateBitmap(String url) {
		Bitmap bitmap = null;

		if (!bitmaps.containsKey(url)) {
			try {
				File file = generateFile(url);
				if (!file.exists()) {
					return bitmap;
				}

				InputStream inputStream = new FileInputStream(file);
				Bitmap decoded = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				if (decoded == null)
					return bitmap;

				bitmaps.put(url, decoded);
			} catch (IOException e) {
				return bitmap;
			}

		}

		bitmap = bitmaps.get(url);

		return bitmap;
	}
	
    public static String normalizeName(String name, String extension) {

        // Accepts an extension with or without a leading dot, for example ".png" and "png" both
        // give "name.png".
        if ((extension != null) && (extension.startsWith(".")))
            extension = extension.substring(1);

        try {
            return String.format("%s.%s", URLEncoder.encode(name, "UTF-8"),
                    extension);

        } catch (Exception e) {
            return String.format("%d.%s", new Date().getTime(), extension);
        }

    }
	
	/**
	 * Downloads into the cache file when it is missing, otherwise shows the cached image.
	 */
	public static class ImageLoadTask extends AsyncTask<Void, Void, Void> {

		private String url;
		private Activity activity;
		private ImageView imageView;

		public ImageLoadTask(String url, ImageView imageView, Activity activity) {
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				File target = generateFile(url);
				if (!target.exists()) {
					
					// The download is written to the cache file, and the image view is updated
					// once it succeeds.
					HttpHelper.get(url, new ImageHelperHttpListener(target,
							url, null, imageView, activity));
					
				} else {
					
					updateImage(generateBitmap(url), imageView, activity);
				}

			} catch (Exception e) {
				LogHelper.e(e);
			}

			return null;
		}

	}

	static class ImageHelperHttpListener extends CopyStreamHttpListener {

		private String url;
		private Activity activity;
		private ImageView imageView;
		
		ImageHelperHttpListener(File file, String url, IHttpListener listener,
				ImageView imageView, Activity activity) {
			super(file, listener);
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
		}

		@Override
		public void onFail(Exception exception) {
			super.onFail(exception);
		}

		@Override
		public void onSuccess(InputStream inputStream) throws Exception {
			// The stream must be copied to the file first, because generateBitmap reads the image
			// back from disk.
			super.onSuccess(inputStream);
			
			/**
			 * Update the ImageView with the downloaded bitmap.
			 */
			ImageHelper.updateImage(ImageHelper.generateBitmap(url), imageView, activity);
			
		}

	}
	
}

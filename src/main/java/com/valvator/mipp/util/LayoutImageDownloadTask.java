/*
 * Loads one image URL and returns a Bitmap, a placeholder drawable, or null. doInBackground first
 * screens the URL, then returns the ImageCache entry when client is null. Otherwise it sends a
 * single GET: a 200 decodes the body at half size and caches it, a 304 returns the cached bitmap
 * only when useStaleCache is set, and any other status gives null. decodeInputStream goes through
 * the same decoder.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.valvator.mipp.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class LayoutImageDownloadTask extends AsyncImageTask {
	public static final int MODE_NORMAL = 0;

	public static final int MODE_REFRESH = 1;

	boolean loading = false;

	/**
	 * Written by onCancelled; volatile so the write is visible to other threads.
	 */
	volatile boolean cancelled = false;
	
	String lastUrl = null;

	/**
	 * Decides whether a 304 answer yields the cached bitmap (true) or null (false).
	 */
	boolean useStaleCache;

	String logTag = "AsyncImgLoad";
	
	public Context context = null;

	/**
	 * context is kept here as well as passed to super because the load_error placeholder is
	 * decoded from this field's resources.
	 */
	public LayoutImageDownloadTask(Context context, Object obj, boolean useStaleCache, AsyncImageTask.ImageResultCallback callback) {
		super(context, obj, callback);
		this.useStaleCache = useStaleCache;
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {

		Bitmap bitmap = null;

		// Only params[0] is used. setUrl runs before any check, so getUrl() holds this value even
		// on the early returns.
		String url = params[0];
		setUrl(url);
		if (params[0] == null || params[0].equals("")) {
			return null;
		}else if(!params[0].startsWith("http") || params[0].contains("hupolady.com") || params[0].contains("Null") || params[0].contains("null")){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_error);
			return bitmap;
		}

		Log.i(logTag, "doInBackground, download:" + getUrl());

		// Catches URLs that passed the prefix test but are still unusable. For example, "http:/x"
		// starts with "http" but lacks "://", so it returns null without a request.
		if (getUrl() == null || getUrl().length() == 0 || !getUrl().contains("://") || getUrl().startsWith("/")) {
			 Log.e(logTag, "doInBackground, download err :===**"+(!getUrl().contains("://"))+"**"+getUrl().startsWith("/"));
			return null;
		}

		// Without a client, the cached bitmap for this URL is returned, which may be null if
		// nothing was cached.
		if (client == null) {
			// no connection, fall back to the cached image
			bitmap = ImageCache.getInstance(getContext()).getBitmap(getUrl());
			Log.i(logTag, "网络连接有问题，返回");
			return bitmap;
		}

		HttpGet request = null;
		// If HttpGet cannot parse the URL it throws; the message is logged, request stays null,
		// and the method returns null.
		try {
			request = new HttpGet(getUrl());
		} catch (Exception e) {
			Log.i(logTag, e.getMessage() + "_url:" + getUrl());
		}
		if (request == null) {
			return null;
		}

		// GET image
		request.setHeader("If-Modified-Since", "0");

		try {
			// Network and protocol failures go to the catch blocks below, which only print the
			// trace. The method then returns whatever bitmap held at that point, which is null
			// unless decoding had already finished.
			HttpResponse response = client.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				// Half-size decode: an 800x600 image becomes about 400x300.
				bitmap = decodeBitmap(is);
				is.close();
				request.abort();

				// Default when the header is absent: getHeaders returns an empty array, indexing
				// [0] throws, and the empty catch keeps "0". The value is only logged.
				String new_last_modified = "0";
				try {
					new_last_modified = response.getHeaders("Last-Modified")[0].getValue();
				} catch (Exception e) {

				}
				Log.i(logTag, "200_new bitmap:" + (bitmap != null) + "last_modified:" + "0" + "__new lastModified:" + new_last_modified + "_url:" + getUrl());
				Log.e(logTag, "200_new bitmap:" + (bitmap == null) + "last_modified:" + "0" + "__new lastModified:" + new_last_modified + "_url:" + getUrl());
				// A body BitmapFactory cannot decode gives null and is not cached.
				if (bitmap != null) {
					ImageCache.getInstance(getContext()).putBitmap(getUrl(), bitmap);
				}

			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
				// 缓存可以重用
				if (useStaleCache) {
					// Without useStaleCache, a 304 returns null even if the cache holds the image.
					bitmap = ImageCache.getInstance(getContext()).getBitmap(getUrl());
				}
				Log.i(logTag, "304_old bitmap:" + (bitmap != null) + "last_modified:" + "0" + "_url:" + getUrl());
			} else {
				// Any other status, such as 404 or 500, aborts the request and returns null.
				request.abort();
				if (response.getStatusLine().getStatusCode() == 404) {
					Log.i(logTag, "返回404,图片找不到");
				}
				bitmap = null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	protected Object decodeInputStream(InputStream is) {

		// Callers of decodeInputStream get the same half-size decode as the download path.
		return decodeBitmap(is);
	}
	
	// Decodes the stream at half resolution.
	protected synchronized Bitmap decodeBitmap(InputStream is) {
		Bitmap bitmap = null;

		// The method is synchronized on this task, so two decodes through the same instance run
		// one after the other.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(is, null, options);
		return bitmap;
	}

	@Override
	protected void onCancelled() {
		// Keeps the base cancellation behaviour, then marks the flag.
		super.onCancelled();
		cancelled = true;
	}

}

/*
 * Loads one small image URL as a Bitmap using two HTTP passes. After screening the URL, and
 * returning the ImageCache entry when client is null, a first GET checks the status and, on 200,
 * asks isLargeImage about the body. A large image is replaced by the center_ad drawable, which is
 * cached under the URL and returned. Otherwise a second GET decodes the body at full size, caches
 * it and returns the cached entry. A 304 gives the cached bitmap only with useStaleCache, and most
 * other outcomes give null.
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

public class SmallImageLoadTask extends AsyncImageTask {
	public static final int MODE_NORMAL = 0;

	public static final int MODE_REFRESH = 1;

	boolean loading = false;

	/**
	 * Written by onCancelled; volatile so the write is visible to other threads.
	 */
	volatile boolean cancelled = false;
	
	String lastUrl = null;

	/**
	 * Chooses whether a 304 on the second request returns the cached bitmap (true) or null
	 * (false).
	 */
	boolean useStaleCache;

	String logTag = "AsyncSmallImgLoad";
	
	public Context context = null;

	public SmallImageLoadTask(Context context, Object obj, boolean useStaleCache, AsyncImageTask.ImageResultCallback callback) {
		super(context, obj, callback);
		this.useStaleCache = useStaleCache;
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {

		HttpGet request = null;
		Bitmap bitmap = null;

		// Only params[0] is read, and setUrl runs before any check, so getUrl() holds it even on
		// early returns.
		String url = params[0];
		setUrl(url);
		if (params[0] == null || params[0].equals("")) {
			return null;
		}else if(!params[0].startsWith("http") || params[0].contains("hupolady.com") || params[0].equals("Null") || params[0].equals("null")){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_ad);
			return bitmap;
		}

		// 包含gif，直接返回
		if (getUrl() != null && (getUrl().length() != 0) && getUrl().contains("://") && !getUrl().startsWith("/") && !getUrl().endsWith("gif") && !getUrl().endsWith(".html")) {
			// usable image url, go on below
		} else {
			 Log.e(logTag, "doInBackground, download err :===**"+(!getUrl().contains("://"))+"**"+getUrl().startsWith("/"));
			return null;
		}

		// With no client, the cached entry is returned, which may be null.
		if (client == null) {
			// no connection, fall back to the cached image
			bitmap = ImageCache.getInstance(getContext()).getBitmap(getUrl());
			Log.i(logTag, "网络连接有问题，返回");
			return bitmap;
		}

		// Shared by both passes; the second request overwrites it.
		HttpResponse response = null;

		try {  //1st network
			request = new HttpGet(getUrl());
		} catch (Exception e) {
			Log.i(logTag, e.getMessage() + "_url:" + getUrl());
		}
		if (request != null) {
			try {
				// First pass: the body is not decoded here. A non-200 status or a caught exception
				// still falls through to the second request.
				response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = response.getEntity().getContent();
					// A large image is swapped for the center_ad drawable, and that drawable is
					// cached under this URL, so later cache reads for the URL get the placeholder
					// too.
					if(isLargeImage(is)){ //大图，不显示
						is.close();
						request.abort();
						bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_ad);
						ImageCache.getInstance(getContext()).putBitmap(getUrl(), bitmap);
						Log.i(logTag, "图片大，返回null  =="+getUrl());
						return bitmap;
					}
					// Not large: the stream is closed and the request aborted, and the image is
					// fetched again below for decoding.
					is.close();
					request.abort();
				} else {
					request.abort();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} else {
			// An unparsable URL ends the method here with null.
			return null;
		}

		try {
			request = new HttpGet(getUrl());
		} catch (Exception e) {
				Log.i(logTag, e.getMessage() + "_url:" + getUrl());
				request = null;
			}
			// bitmap is still null at this point, so this early return yields null.
			if (request == null) {
				return bitmap;
			}

			// GET image
			request.setHeader("If-Modified-Since", "0");

			try {
				response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = response.getEntity().getContent();
					// Full-size decode (inSampleSize 1), so an 800x600 image stays 800x600.
					// putBitmap below runs whether or not decoding succeeded.
					bitmap = decodeSmallBitmap(is);
					is.close();
					request.abort();

					// Falls back to "0" when the header is missing, because indexing the empty
					// array throws into the empty catch. The value is only logged.
					String new_last_modified = "0";
					try {
						new_last_modified = response.getHeaders("Last-Modified")[0].getValue();
					} catch (Exception e) {

					}
					 Log.i(logTag, "200_new bitmap:" + (bitmap != null) + "last_modified:" + "0" + "__new lastModified:" + new_last_modified + "_url:" + getUrl());
					
					// The result is read back from the cache, not the freshly decoded
					// object.
					ImageCache.getInstance(getContext()).putBitmap(getUrl(), bitmap);
					return ImageCache.getInstance(getContext()).getBitmap(getUrl());
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					// 缓存可以重用
					if (useStaleCache) {
						// Without useStaleCache, a 304 leaves bitmap null.
						bitmap = ImageCache.getInstance(getContext()).getBitmap(getUrl());
					}
					 Log.i(logTag, "304_old bitmap:" + (bitmap != null) + "last_modified:" + "0" + "_url:" + getUrl());
				} else if (response.getStatusLine().getStatusCode() == 404) {
					// A 404 returns null, and any status not handled above also leaves bitmap
					// null.
					request.abort();
					Log.i(logTag, "返回404,图片找不到");
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Releases the connection on the paths above that leave the answer unread.
			request.abort();

		return bitmap;
	}

	@Override
	protected Object decodeInputStream(InputStream is) {

		// Callers of decodeInputStream get the same full-size decode as the second request.
		return decodeSmallBitmap(is);
	}
	
	// Decodes the stream at full resolution.
	protected synchronized Bitmap decodeSmallBitmap(InputStream is) {
		Bitmap bitmap = null;
		 Log.i(logTag, "图片小，parser....");

		// The method is synchronized on the task instance, so decodes through one instance run one
		// at a time.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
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

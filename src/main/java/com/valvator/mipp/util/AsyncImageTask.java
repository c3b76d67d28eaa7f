/*
 * Runs one HTTP GET off the main thread for the URL in its first parameter, using the shared
 * client from HttpClientProvider. A 200 body goes to decodeInputStream, which returns null here
 * and is overridden by subclasses. onPostExecute passes the result and the caller's param to the
 * callback, skipping it when param is a View whose String tag no longer equals the URL. It then
 * drops client, context and param. isLargeImage is a bounds-only probe that subclasses use to
 * reject big pictures.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.valvator.mipp.net.HttpClientProvider;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class AsyncImageTask extends GenericAsyncTask<String, Integer, Object> {
	private String url;
	private Context context = null;
	private Object param;
	private ImageResultCallback callback;
	/**
	 * Cleared in onPostExecute, so a finished task holds no client.
	 */
	public HttpClient client = HttpClientProvider.getClient();

	@Override
	protected void onProgressUpdate(Integer... progress) {
		publishProgressValues(progress);
	}

	public AsyncImageTask(Context context, Object param,
			ImageResultCallback callback) {
		// Stores the application context rather than the one passed, so the task keeps no
		// reference to a shorter-lived context.
		setContext(context.getApplicationContext());
		setCallback(callback);
		setParam(param);
	}

	@Override
	protected Object doInBackground(String... params) {

		Object result = null;

		setUrl(params[0]);

		if (getUrl() == null || getUrl().length() == 0)
			return result;

		HttpGet hp = new HttpGet(getUrl());

		InputStream is = null;
		try {
			// AppConfig.useFormContentType is static shared state used by one request only: it is
			// reset before the header is added, so only this request carries the form
			// Content-Type.
			if (AppConfig.useFormContentType) {
				AppConfig.useFormContentType = false;
				hp.addHeader("Content-Type", "application/x-www-form-urlencoded");
			}

			HttpResponse response = this.client.execute(hp);
			Object r = null;
			// Any other status, and any exception below, leaves the result null.
			if (response.getStatusLine().getStatusCode() == 200) {
				is = response.getEntity().getContent();
				r = decodeInputStream(is);
				is.close();
				hp.abort();
			} else {
				hp.abort();
			}
			result = r;
		} catch (Exception e) {
			e.printStackTrace();
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex) {
				}
			}
		}

		return result;
	}

	protected Object decodeInputStream(InputStream is) {
		return null;
	}

	@Override
	protected void onPreExecute() {
	}

	/** 检测是不是大图 */
	public boolean isLargeImage(InputStream instream) {
		int height = 0;
		int width = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 只解码边界，将图片宽、高赋给options
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds the decode returns no bitmap but fills outHeight and outWidth
		// from the header.
		BitmapFactory.decodeStream(instream, null, options);
		height = options.outHeight;
		width = options.outWidth;

		// Example: 1000x500 counts as large because width reaches 1000, while 999x1299 does not.
		if (height >= 1300 || width >= 1000) {
			return true;
		}
		return false;
	}

	protected void publishProgressValues(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(Object result) {

		// A view tagged since with another picture's URL (a recycled row) does not take this one.
		boolean rebound = getParam() instanceof View && ((View) getParam()).getTag() instanceof String
				&& !((View) getParam()).getTag().equals(getUrl());
		if (getCallback() != null && !rebound) {
			getCallback().onResult(result, getParam());
		}
		// After delivery these references are dropped, so getContext and getParam return null
		// afterwards.
		client = null;
		context = null;
		param = null;

	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public Object getParam() {
		return param;
	}

	public void setCallback(ImageResultCallback callback) {
		this.callback = callback;
	}

	public ImageResultCallback getCallback() {
		return callback;
	}

	public interface ImageResultCallback {
		public abstract void onResult(Object result, Object param);
	}

}

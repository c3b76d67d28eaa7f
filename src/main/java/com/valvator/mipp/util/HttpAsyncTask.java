/*
 * Runs one HTTP GET off the main thread and passes a 200 body to parseStream. Other statuses and
 * errors give null. Once finished, the result and the caller's param go to a ResultCallback.
 * parseStream returns null here, so subclasses either override it or replace doInBackground.
 * References to client, context and param are dropped once the callback has run.
 */
package com.valvator.mipp.util;

import android.content.Context;

import com.valvator.mipp.net.HttpClientProvider;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class HttpAsyncTask extends AsyncTaskBase<String, Integer, Object> {

	private String url;
	private Context context = null;
	private Object param;
	private ResultCallback callback;

	public HttpClient client = HttpClientProvider.getClient();

	@Override
	protected void onProgressUpdate(Integer... progress) {
		publishProgressValues(progress);
	}

	public HttpAsyncTask(Context context, Object param, ResultCallback callback) {
		// The application context is stored, not the one passed.
		setContext(context.getApplicationContext());
		setCallback(callback);
		setParam(param);}
	

	@Override
	protected Object doInBackground(String... params) {

		Object result = null ;
		
		setUrl(params[0]);

		if ( getUrl() ==null ||getUrl().length() == 0){
			return null;
		}
		
		HttpGet hp = new HttpGet(getUrl());

		InputStream is = null;
		try {
			// 表单的Content-Type只加在下一次请求上
			if(AppConfig.useFormContentType){
				AppConfig.useFormContentType=false;
				hp.addHeader("Content-Type","application/x-www-form-urlencoded");
			}
			
			HttpResponse response = this.client.execute(hp);
			Object r = null ;
			// A non-200 status leaves r null after the request is aborted.
			if (response.getStatusLine().getStatusCode() == 200){
				is = response.getEntity().getContent();
				r = parseStream(is);
				is.close();
				hp.abort();
			} else {
				hp.abort();
			}
			result = r;
		} catch (Exception e) {
			e.printStackTrace();
			// The stream is closed on failure and the method returns null.
			if(is != null) {try {is.close();} catch (Exception ex){} }
		} 

		return result;
	}

	protected Object parseStream(InputStream is) {
		return null;
	}

	@Override
	protected void onPreExecute() {
	}
	
	protected void publishProgressValues(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(Object result) {

		// Unlike AsyncImageTask, there is no view-tag check: a set callback always runs.
		if(getCallback() !=null){
			getCallback().onResult(result,getParam());
		}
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

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public ResultCallback getCallback() {
		return callback;
	}

	public interface ResultCallback {
		public abstract void onResult(Object result, Object param);
	}

	 
}

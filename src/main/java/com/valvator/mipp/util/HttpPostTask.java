/*
 * Form-encodes the stored name-value pairs in UTF-8 and posts them to params[0] through
 * HttpEntityLoader.postEntity. The body is returned as a string, or "reget" when it contains
 * error_code. When no entity comes back, or anything throws, the empty string is returned, and the
 * inherited onPostExecute hands the result to the callback.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.util.Log;

import com.valvator.mipp.net.HttpEntityLoader;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.util.EntityUtils;

public class HttpPostTask extends HttpAsyncTask {
	public List<? extends NameValuePair> postParams;
	/**
	 * The context as passed, handed to postEntity, while the parent keeps the application context.
	 */
	public Context context;
	public HttpPostTask(Context context, Object param,List<? extends NameValuePair> params, final ResultCallback callback) {
		super(context, param, callback);
		postParams=params;
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {
	    String s = "";
		UrlEncodedFormEntity entity;
		try {
			// An encoding failure is caught below, so no request is sent and the empty string is
			// returned.
			entity = new UrlEncodedFormEntity(postParams,"utf-8");
			HttpEntity result = HttpEntityLoader.postEntity(params[0],entity,context);			
			if(result !=null) {
				s = EntityUtils.toString(result);
				// A plain substring test, so error_code anywhere in the body yields "reget".
				if(s.contains("error_code")) {
				    Log.i("temp","error _code ==" + s);
				    return "reget";
				}else {
				    Log.i("temp","states  ok");
				}
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return s;
	}

}

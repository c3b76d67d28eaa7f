/*
 * Fetches urls[0] through HttpEntityLoader.getEntity and returns the body as a string. The string
 * "reget" is returned instead when the body contains error_code. When no entity comes back, or
 * anything throws, the empty string is returned, and the inherited onPostExecute hands the result
 * to the callback.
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

/**
 * GETs urls[0]; the stored params are encoded only as a UTF-8 check and are never sent.
 */
public class HttpGetTask extends HttpAsyncTask {
	public List<NameValuePair> params;
	/**
	 * Holds the context as passed, unlike the parent, which stores the application context.
	 */
	public Context context;
	public HttpGetTask(Context context, Object param,List<NameValuePair> params, final ResultCallback callback) {
		super(context, param, callback);
		
		this.params=params;
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... urls) {

	    String s = "";
		try {
			// If the params cannot be encoded, this throws before the request, and the catch below
			// leaves s empty.
			new UrlEncodedFormEntity(params,"utf-8");
			HttpEntity result = HttpEntityLoader.getEntity(urls[0]);			
			if(result !=null) {
				s = EntityUtils.toString(result);
				// The match is a plain substring test, so error_code anywhere in the body yields
				// "reget" as the callback's result.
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

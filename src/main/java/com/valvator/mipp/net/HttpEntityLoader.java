/*
 * Each call builds its own DefaultHttpClient. getEntity does a conditional GET driven by
 * AppConfig.lastModified and records the status code and Last-Modified header back into AppConfig.
 * postEntity POSTs a given entity and also accepts some 403 answers. Both return the live response
 * entity for the caller to read only for accepted statuses, and null otherwise.
 */
package com.valvator.mipp.net;

import android.content.Context;
import android.util.Log;

import com.valvator.mipp.util.AppConfig;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpEntityLoader {

	/**
	 * Only ClientProtocolException is caught here, so other IOExceptions such as timeouts reach
	 * the caller through the throws clause.
	 */
	public static HttpEntity getEntity(String uri) throws Exception { 
		HttpEntity result = null;

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			
			HttpParams httpParameters = httpclient.getParams(); 
			// Set the timeout in milliseconds until a connection is established. 
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000); 
			httpclient.setParams(httpParameters);
			HttpGet httpget = new HttpGet(uri);
			try{
				// The Last-Modified value kept from an earlier response is sent as
				// If-Modified-Since so an unchanged resource can come back as 304 without a body.
				if(AppConfig.lastModified != ""||AppConfig.lastModified.equals("")==false){						
					httpget.addHeader("If-Modified-Since", AppConfig.lastModified);
					Log.i("Tag ", "Last_Modifide value: " + AppConfig.lastModified);
				}
				response = httpclient.execute(httpget);	
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return null;
			} 
			int statusCode = response.getStatusLine().getStatusCode();
			// The status is stored before the check, so a caller that gets null can still tell a
			// 304 from a real failure.
			AppConfig.lastStatusCode = statusCode;
			Log.i("Tag", "Status value:  " + statusCode);
			if(statusCode == 200) {
				result = response.getEntity();
				// Saved for later conditional requests; it is null when the response has no such
				// header.
				AppConfig.lastModifiedHeader = response.getFirstHeader("Last-Modified");
			}else {
				result = null;
				// Aborting frees the connection for any non-200 answer, including 304.
				httpget.abort();
			}
		} catch (ClientProtocolException e) {
			
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Connect timeout of 10 seconds with expect-continue switched off, so the body goes out right
	 * after the headers without waiting for 100 Continue. Every caught failure returns null.
	 */
	public static HttpEntity postEntity(String uri, HttpEntity entity, Context context) {
		HttpEntity result = null;

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			HttpParams httpParameters = httpclient.getParams(); 
			// Set the timeout in milliseconds until a connection is established. 
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000); 
			httpclient.setParams(httpParameters);
			HttpPost httppost = new HttpPost(uri);
			HttpParams postParams=httppost.getParams(); 
			postParams.setBooleanParameter("http.protocol.expect-continue", false);
			httppost.setEntity(entity);
			
			response = httpclient.execute(httppost);
			
			// 获得服务器返回的状态码
			int statusCode = response.getStatusLine().getStatusCode();
			
			Log.i("temp", "states ==" + statusCode);
			
			if (statusCode == 200) {					
				result = response.getEntity();										
			} else if (statusCode == 403) {
				// 根据Auth-Error头得到错误码
				Header authError = response.getFirstHeader("Auth-Error");
				// A missing Auth-Error header becomes an empty string, which matches none of the
				// codes below.
				String errorNo = authError != null ? authError.getValue() : "";
				// Only these three codes pass the 403 body back; per the log line they mark an
				// expired access token that the caller requests again.
				if (errorNo.equals("2002") || errorNo.equals("2003") || errorNo.equals("2004")) {
					Log.i("temp", "403  ==" + errorNo + "   出现过期时, 再去申请accstoken");
					result = response.getEntity();
				} else {
					httppost.abort();
				}

			} else {
				// abort the request
				httppost.abort();					
			}	
		} catch (ClientProtocolException e) {
			
			e.printStackTrace();
		}catch(ConnectionPoolTimeoutException e){
			
			Log.i("temp", "states  ConnectionPoolTimeoutException");
		}catch (IOException e){
			
			Log.i("temp", "NETRequest  ===>");
			e.printStackTrace();

		}
		return result;
	}
}

/*
 * Lazily builds one process-wide Apache HttpClient with a thread-safe connection pool, HTTP and
 * HTTPS schemes, UTF-8 content, timeouts and an optional proxy. postForm sends URL-encoded POSTs
 * through it. Settings are fixed at first creation, so NetworkUtils.loadProxy must have run before
 * the first getClient call. A later proxy change is not picked up.
 */
package com.valvator.mipp.net;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientProvider {
	
	public static final String TAG = "HttpUtil";
	
	private static final String CHARSET = "UTF-8";
	
	/**
	 * Shared by all callers and built only once; every postForm reuses its connection pool.
	 */
	private static HttpClient client;
	
	private HttpClientProvider() {
		
	}

	/**
	 * synchronized so two threads calling this at the same time cannot both see null and build two
	 * clients.
	 */
	public synchronized static HttpClient getClient() {
		if (null == client) {
			// 创建 HttpParams 对象，用来设置 HTTP 参数
			HttpParams params = new BasicHttpParams();
	        // 设置HTTP参数
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, CHARSET);
	        // With expect-continue on, the request body waits for the server's 100 Continue.
	        HttpProtocolParams.setUseExpectContinue(params, true);

	        //支持HTTP、HTTPS两种模式
	        SchemeRegistry schReg = new SchemeRegistry();
	        // Default ports for the two schemes; any other scheme in a URL is rejected by the
	        // client.
	        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	        
	        // 设置连接池的最大连接数
	        ConnManagerParams.setMaxTotalConnections(params, 800); 
	        // 每路由最大连接数的设置，创建后未被应用
	        new ConnPerRouteBean(400);
	        // 从连接池中获取连接的超时时间，以毫秒为单位
	        ConnManagerParams.setTimeout(params, 60000);
	        
	        //包括连接超时和读取时间
	        // 设置连接超时
	        HttpConnectionParams.setConnectionTimeout(params, 15000);
	        // 设置socket超时
	        HttpConnectionParams.setSoTimeout(params, 15000);
	        
	        // Proxy read once here; a null host means direct connections.
	        String proxyHost = NetworkUtils.getProxyHost();
	        if (proxyHost != null) {
	        	HttpHost proxy = new HttpHost(proxyHost, NetworkUtils.getProxyPort());
	            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	        }
	        
	        //创建一个线程安全的HttpClient
	        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

	        // The thread-safe manager lets the single client serve requests from several threads
	        // at once.
	        client = new DefaultHttpClient(conMgr, params);
		}
        
		return client;
	}
	
	/**
	 * Copies the name/value pairs into a list and encodes them as a UTF-8 form body, so a value "a
	 * b" is sent as "a+b". A non-200 status is only logged; its body is still returned. Returns
	 * null when there is no entity, or on encoding and protocol errors, which are caught before
	 * IOException because they subclass it. Other I/O failures are rethrown as an unchecked
	 * RuntimeException that callers must handle.
	 */
	public static String postForm(String url, NameValuePair... params) {
		
		String responseText = null; 
		
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			for (NameValuePair p : params) {
				nvps.add(p);
			}
			
			HttpEntity httpEntity = new UrlEncodedFormEntity(nvps, CHARSET);
			
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(httpEntity);
			
			HttpResponse response = HttpClientProvider.getClient().execute(httpPost);
			
			 // Get hold of the response entity 
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				Log.e(TAG, "Connect error, pls check your network.");
			}
			HttpEntity entity = response.getEntity();
			if (null == entity) {
				return null;
			}
			
			// Reads the whole body as text, with UTF-8 used when the response declares no charset.
			responseText = EntityUtils.toString(entity, CHARSET);
			
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, e.getMessage());
			
		} catch (ClientProtocolException e) {
			Log.w(TAG, e.getMessage());
			
		} catch (IOException e) {
			throw new RuntimeException("Fail to connect Internet!", e);
			
		} 
		
		return responseText;
	}
}

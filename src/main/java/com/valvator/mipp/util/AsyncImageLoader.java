/*
 * Loads a picture for a URL on a background thread, using up to two requests. The first request
 * reads only the image bounds, and a picture at or above the isLargeImage limit is replaced by the
 * bundled center_ad drawable. Otherwise a second request downloads and decodes the full picture.
 * The ad drawable and any freshly decoded bitmap are stored in ImageCache under the URL. URLs that
 * fail the early checks give the load_error drawable or null, and a missing client falls back to
 * the cached bitmap. The result reaches the callback through the inherited onPostExecute.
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

/**
 * 异步加载网络图片：先判断图片大小，过大的图片以广告图代替，结果写入缓存。
 */
public class AsyncImageLoader  extends AsyncImageTask {
	
	public static final int MODE_DEFAULT = 0, MODE_FORCE = 1;
	boolean started = false;
	/**
	 * Set to true by onCancelled; being volatile, the write is visible to reads made on other
	 * threads.
	 */
	volatile boolean finished = false;
	String lastUrl = null;
	/**
	 * true: use the cached bitmap when the server answers 304.
	 * false: keep null when the server answers 304.
	 */
	boolean useStaleCache;
	String logTag="AsyncImgLoad";

	/**
	 * The parent stores the application context, while this class keeps the context as passed and
	 * uses it to decode bundled drawables; it must not be null, since the parent calls
	 * getApplicationContext on it.
	 */
	public AsyncImageLoader(Context context, Object param , boolean useStaleCache,ImageResultCallback callback) {
		super(context, param, callback);
		this.useStaleCache = useStaleCache;
		this.context=context;
	}

	public Context context;
	@Override
	protected Object doInBackground(String... params) {
		
		Bitmap bitmap=null;
		//先判断图片大小再加载
		boolean isLarge=false;
		
		// A null or empty first parameter returns null without any request.
		if(params[0] != null && !params[0].equals("")) {
			setUrl(params[0]);
			// Three kinds of URL get the load_error drawable with no request: those not starting
			// with http, those containing Null or null, and those containing the host string
			// checked here.
			if((!params[0].startsWith("http"))||params[0].contains("mediahost.example")||params[0].contains("Null")||params[0].contains("null")){
				return BitmapFactory.decodeResource(context.getResources(), R.drawable.load_error);
			}
			Log.i(logTag,"doInBackground, download:"+getUrl());
			
		    // Rejects URLs with no scheme separator, leading slashes, GIFs and HTML pages; these
		    // return null rather than the error drawable, so a path ending in a.gif gives null.
		    if(getUrl() == null || getUrl().length() == 0 || !getUrl().contains("://") || getUrl().startsWith("/") || getUrl().endsWith("gif")
		       || getUrl().endsWith(".html") || getUrl().endsWith(".htm")) {
		    	Log.e(logTag,"doInBackground, download err :===**"+(!getUrl().contains("://"))+"**"+getUrl().startsWith("/"));
		        return null;
		    }

		    // old_bitmap is the value returned on the later paths; last_modified is never updated,
		    // so the conditional header below always carries "0".
		    Object old_bitmap = null; 
		    String last_modified = "0";
		    
		    // With no client no request is possible, so the cached bitmap for this URL, or null,
		    // is returned.
		    if(client == null) {
		        old_bitmap = ImageCache.getInstance(getContext()).getBitmap(getUrl());
		        Log.i(logTag,"网络连接有问题，返回");
		        return old_bitmap;
		    }else {
		    	//在服务前先判断图片大小与设备之间的关联度的对比
		    	HttpGet first_HttpGet=null;
				try {
					// A malformed URI makes the HttpGet constructor throw; the request then stays
					// null and the method returns null.
					first_HttpGet = new HttpGet(getUrl());
				} catch (Exception e) {
					
					Log.i(logTag,e.getMessage()+"_url:"+getUrl());
				}
				
				if(first_HttpGet==null) {
					return null;
				}
				try {
					// Probe request: only the header bytes are read for the bounds, then the
					// request is aborted so the rest of the body need not be read.
					HttpResponse response = client.execute(first_HttpGet);
					if (response.getStatusLine().getStatusCode() == 200) {
						InputStream is = response.getEntity().getContent();
						isLarge=isLargeImage(is);
						// Example: an 800x1400 picture has height 1400 >= 1300, so the ad drawable
						// is cached under this URL and returned in its place.
						if(isLarge==true){
							is.close();
							first_HttpGet.abort();
				        	bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_ad);
				        	old_bitmap =bitmap;
				            //cache newData
				        	ImageCache.getInstance(getContext()).putBitmap(getUrl(),bitmap);
				        	Log.i(logTag,"图片大，返回广告");
				        	return old_bitmap;
						}else{
							is.close();
				        	first_HttpGet.abort();
						}
					} else {
						// A non-200 probe, like a probe that throws, still falls through to the
						// full download below.
						bitmap=null;
						first_HttpGet.abort();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}		
				
		        // Second request for the full body; it runs after a small picture, a non-200 probe
		        // or a failed probe.
		        HttpGet httpGet1 = null;
		        try {
		            httpGet1 = new HttpGet(getUrl());
		        } catch (Exception e) {
		            Log.i(logTag,e.getMessage()+"_url:"+getUrl());
		        }

		        // old_bitmap is still null here, since the only branch that set it has returned.
		        if(httpGet1 == null) {
		           return old_bitmap;
		        }
		        httpGet1.setHeader("If-Modified-Since", last_modified);
		        
		        try {
		            HttpResponse response = client.execute(httpGet1);
		            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		            	InputStream inputStream = response.getEntity().getContent();
		            	
		            	// Decoding goes through decodeBitmap, which is synchronized on this
		            	// loader.
		            	old_bitmap = decodeBitmap(inputStream);
		                inputStream.close();
		                httpGet1.abort();
		                
		                String newModified = "0";
		                try {
		                    // The header value is only logged; when the header is absent, indexing
		                    // the empty array throws and newModified stays "0".
		                    newModified = response.getHeaders("Last-Modified")[0].getValue();
		                }catch (Exception e) {}
		                
		                Log.i(logTag,"200_new bitmap:"+ (old_bitmap != null) + "last_modified:" + last_modified + "__new lastModified:" + newModified  + "_url:" + getUrl());
		                Log.e(logTag,"200_new bitmap:"+ (old_bitmap == null) + "last_modified:" + last_modified + "__new lastModified:" + newModified  + "_url:" + getUrl());
		                
		                //save the new data
		                if(old_bitmap != null) {
		                    // Only a successfully decoded bitmap is cached; a failed decode
		                    // returns null and leaves the cache unchanged.
		                    ImageCache.getInstance(getContext()).putBitmap(getUrl(),(Bitmap) old_bitmap);
		                }
		            } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
		                if(useStaleCache) {
		                    old_bitmap = ImageCache.getInstance(getContext()).getBitmap(getUrl());
		                }
		                
		                Log.i(logTag,"304_old bitmap:" + (old_bitmap != null) + "last_modified:" + last_modified + "_url:" + getUrl());
		            }
		            else if (response.getStatusLine().getStatusCode() == 404) 
		            {
		            	httpGet1.abort();	            	
		            	Log.i(logTag,"返回404,图片找不到");
		            }else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_BAD_REQUEST)
		            {		     
		            	bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_error);
			        	old_bitmap =bitmap;
		            	httpGet1.abort();
		            	Log.i(logTag,"返回400,图片找不到");
		            }
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		        // Releases the connection on the paths above that leave the answer unread.
		        httpGet1.abort();
		        
		        return old_bitmap;

		    }
		    
		}else return null;
	}
	
	@Override
	protected Object decodeInputStream(InputStream is) {
		return decodeBitmap(is);
	}

	/**
	 * Being synchronized on the instance, two decodes on the same loader never overlap.
	 */
	protected synchronized Bitmap decodeBitmap(InputStream is) {
		Log.i(logTag,"图片小，parser....");
		return BitmapFactory.decodeStream(is);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		finished = true;
	}
	

}

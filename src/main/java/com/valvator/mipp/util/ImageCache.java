/*
 * Keeps one process-wide map from image address to soft references, so the VM may clear bitmaps
 * under memory pressure and a cleared entry then reads as absent. getInstance creates the instance
 * on first call and does not use its context. Reads and writes share the instance lock.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存，以图片地址为键；系统内存不足时可回收
 */
public class ImageCache {

	private static ImageCache instance;

	private final Map<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public boolean hasBitmap(String key) {
		// Goes through getBitmap, so a true answer can be followed by null if the bitmap is
		// cleared in between.
		return getBitmap(key) != null;
	}

	public synchronized Bitmap getBitmap(String key) {
		SoftReference<Bitmap> r = bitmaps.get(key);
		// Null both for an unknown key and for one whose bitmap has been cleared.
		return r == null ? null : r.get();
	}

	public synchronized void putBitmap(String key, Bitmap bitmap) {
		// A second put for the same key replaces the earlier reference.
		bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
	}
}

/*
 * Backs a gallery of head ads from a list of ItemInfo, using each item's name as its image URL.
 * Positions map straight to list indexes and to item ids.
 */
package com.valvator.mipp.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.valvator.mipp.R;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

import java.util.List;

/**
 * Gallery adapter for the head ads; the ad image (ItemInfo.name) is the item's background.
 */
public class AdAdapter extends BaseAdapter {
    public List<ItemInfo> ads;
    public Context context;

    public AdAdapter(List<ItemInfo> ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int index) {
        return ads.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates book_head_ad_item afresh, so an async load
        // always targets the layout it was started for.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.book_head_ad_item, null);
        String url = ads.get(index).getName();
        // A cache hit sets the background at once. On a miss the loader gets a null view, and
        // LayoutBackgroundCallback, which holds this layout, receives the result.
        if (ImageCache.getInstance(context).hasBitmap(url)) {
            layout.setBackgroundDrawable(new BitmapDrawable(ImageCache.getInstance(context).getBitmap(url)));
        } else {
            new AsyncImageLoader(context, null, true, new LayoutBackgroundCallback(this, layout)).execute(url);
        }
        return layout;
    }
}

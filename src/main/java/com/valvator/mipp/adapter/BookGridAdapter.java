/*
 * Feeds a grid of books to an AdapterView and draws each book's image as the background of the
 * row's head ImageView. The bitmap comes from ImageCache when it holds one for getTitle().
 * Otherwise an AsyncImageLoader is started with getTitle(), and GridImageCallback paints the
 * result onto that row's ImageView. Only position 0 shows the mark overlay.
 */
package com.valvator.mipp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class BookGridAdapter extends BaseAdapter {
    public List<CommentDetail> books;
    public LayoutInflater inflater;
    public Context context;

    public BookGridAdapter(List<CommentDetail> value,Context context) {
        // A null list becomes an empty one, so getCount() returns 0. A given list is kept by
        // reference, so later changes to it show here.
        if (value == null) {
            this.books = new ArrayList<CommentDetail>();
        } else {
            this.books = value;
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int index) {
        return books.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is just the position.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder or view
        // tag is kept.
        convertView = inflater.inflate(R.layout.book_list_item, null);
        ImageView headIv = (ImageView) convertView.findViewById(R.id.head_iv);
        ImageView markIv = (ImageView) convertView.findViewById(R.id.head_iv_mark);
        if (index == 0) {
            markIv.setVisibility(View.VISIBLE);
        } else {
            markIv.setVisibility(View.GONE);
        }
        CommentDetail detail = books.get(index);
        if (ImageCache.getInstance(context).hasBitmap(detail.getTitle())) {
            Bitmap bitmap = ImageCache.getInstance(context).getBitmap(detail.getTitle());
            headIv.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            // The loader gets null as its view; GridImageCallback holds the ImageView from this
            // call, and the image lands there.
            AsyncImageLoader loader = new AsyncImageLoader(
                    context, null, true,
                    new GridImageCallback(this, headIv));
            loader.execute(new String[] { detail.getTitle() });
        }
        return convertView;
    }
}

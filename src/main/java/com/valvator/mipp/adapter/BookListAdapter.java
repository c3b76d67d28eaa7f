/*
 * Binds books to list rows with a view holder: a row is inflated, and its four child views cached
 * in a BookViewHolder, only when no recycled view is given. Each row shows text from the book and
 * a logo. The logo comes from ImageCache under getTitle(), or else from an AsyncImageLoader whose
 * BookCoverCallback casts the param it gets back to ImageView and sets the bitmap on it.
 */
package com.valvator.mipp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends BaseAdapter {
    public List<CommentDetail> books;
    public LayoutInflater inflater;
    public Context context;

    public BookListAdapter(List<CommentDetail> value, Context context) {
        // A null list becomes an empty one so getCount() returns 0; a given list is kept by
        // reference.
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
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        BookViewHolder holder;
        // A recycled view already carries its holder as its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            holder = new BookViewHolder();
            convertView = inflater.inflate(R.layout.book_down_list_item, null);
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.book_list_logo);
            holder.author = (TextView) convertView
                    .findViewById(R.id.book_list_author);
            holder.name = (TextView) convertView
                    .findViewById(R.id.book_list_name);
            holder.infos = (TextView) convertView
                    .findViewById(R.id.book_list_infos);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }
        CommentDetail detail = books.get(index);
        // The author line shows getCover(), the name line getSubtitle(), and the intro line
        // getAuthor().
        holder.author.setText("作者:" + detail.getCover());
        // Concatenating "" turns a null subtitle into the text "null" instead of failing.
        holder.name.setText(detail.getSubtitle() + "");
        // The concatenation turns the Spanned from Html.fromHtml into plain text, so markup
        // styling is dropped and only its text remains.
        holder.infos.setText("简介:" + Html.fromHtml(detail.getAuthor()));
        // getTitle() is used as the cache key and as the download URL; the logo keeps the key it
        // now shows.
        holder.logo.setTag(detail.getTitle());
        if (ImageCache.getInstance(context).hasBitmap(detail.getTitle())) {
            Bitmap bitmap = ImageCache.getInstance(context).getBitmap(
                    detail.getTitle());
            holder.logo.setImageBitmap(bitmap);
        } else {
            AsyncImageLoader loader = new AsyncImageLoader(
                    context, holder.logo, true, new BookCoverCallback(this));
            loader.execute(new String[] { detail.getTitle() });
        }
        return convertView;
    }

    /**
     * Holds a row's child views and is stored as the row view's tag, so recycled rows skip the
     * lookups.
     */
    class BookViewHolder {
        ImageView logo;
        TextView name;
        TextView author;
        TextView infos;
    }
}

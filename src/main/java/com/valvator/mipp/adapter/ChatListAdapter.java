/*
 * Binds Message2 chat entries to list rows, with a ChatViewHolder cached per inflated row. Each
 * row shows the timestamp, the part of getPhone() before the first "@", the remark, and an avatar
 * drawn as the logo's background. The avatar comes from ImageCache under getName(), or else from
 * an AsyncImageLoader whose ChatImageCallback paints the view it is handed back.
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
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.Message2;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    public List<Message2> chats;
    public LayoutInflater inflater;
    public Context context;

    public ChatListAdapter(List<Message2> value,Context context) {
        // A null list becomes an empty one so getCount() returns 0; a given list is kept by
        // reference.
        if (value == null) {
            this.chats = new ArrayList<Message2>();
        } else {
            this.chats = value;
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int index) {
        return chats.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // A recycled view already holds its ChatViewHolder as its tag, so the child views are
        // looked up only when a row is first inflated.
        if (convertView == null) {
            holder = new ChatViewHolder();
            convertView = inflater.inflate(R.layout.chat_liu_lv_item, null);
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.chat_liu_list_logo);
            holder.time = (TextView) convertView
                    .findViewById(R.id.chat_liu_list_time);
            holder.name = (TextView) convertView
                    .findViewById(R.id.chat_liu_list_name);
            holder.infos = (TextView) convertView
                    .findViewById(R.id.chat_liu_list_infos);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        Message2 chat = chats.get(index);
        // Concatenating "" turns the timestamp into text; a null shows as "null".
        holder.time.setText(chat.getTimestamp()+"");
        // Keeps the text before the first "@". For example, "123@host" shows "123", and a phone
        // with no "@" is shown whole.
        holder.name.setText(chat.getPhone().split("@")[0]+"");
        holder.infos.setText(chat.getRemark()+"");
        // The message name is the avatar key and its URL; the avatar is drawn as the logo's
        // background, and the logo keeps the key it now shows.
        holder.logo.setTag(chat.getName());
        if (ImageCache.getInstance(context).hasBitmap(
                chat.getName())) {
            Bitmap bitmap = ImageCache.getInstance(context).getBitmap(
                    chat.getName());
            holder.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            AsyncImageLoader loader = new AsyncImageLoader(
                    context, holder.logo, true, new ChatImageCallback(this));
            loader.execute(new String[] { chat.getName() });
        }
        return convertView;
    }

    /**
     * Caches a row's child views and is stored as the row view's tag.
     */
    class ChatViewHolder {
        ImageView logo;
        TextView name;
        TextView time;
        TextView infos;
    }
}

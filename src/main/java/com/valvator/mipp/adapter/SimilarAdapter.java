/*
 * Binds ShopDetail items to cards in a list. Each card shows text counts and, when the item's id
 * is not empty, an image whose width is half the screen width less 20 and whose height keeps the
 * image's ratio. Images come from ImageCache, or else from a LayoutImageDownloadTask whose
 * SimilarImageCallback sets the background and size. Tapping a card runs loadPrivateZone, which
 * posts the item to the server; SimilarCommentCallback opens the comment screen with the reply.
 */
package com.valvator.mipp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LayoutImageDownloadTask;
import com.valvator.mipp.util.LoadingDialog;
import com.valvator.mipp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SimilarAdapter extends BaseAdapter {
    /**
     * Counts how many times in a row position 0 has been bound; binding any other position resets
     * it to 0.
     */
    public int repeatCount = 0;
    public List<ShopDetail> items;
    public LayoutInflater inflater;
    public Context context;

    public SimilarAdapter(List<ShopDetail> value, Context context) {
        // A null list becomes an empty one so getCount() returns 0; a given list is kept by
        // reference.
        if (value == null) {
            this.items = new ArrayList<ShopDetail>();
        } else {
            this.items = value;
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        SimilarViewHolder holder;
        if (convertView == null) {
            holder = new SimilarViewHolder();
            convertView = inflater.inflate(R.layout.chat_simi_lv_item, null);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.simi_ll);
            // New rows start at match-parent size; image cards replace this with their scaled size
            // when bound.
            holder.container
                    .setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
            holder.content = (TextView) convertView
                    .findViewById(R.id.chat_liu_list_infos);
            holder.smiles = (TextView) convertView
                    .findViewById(R.id.simi_smile);
            holder.setCount = (TextView) convertView
                    .findViewById(R.id.simi_set);
            holder.comments = (TextView) convertView
                    .findViewById(R.id.simi_comment);
            convertView.setTag(holder);
        } else {
            holder = (SimilarViewHolder) convertView.getTag();
        }
        if (index == 0) {// counts consecutive binds of the first row; see the check below
            // Example: binding positions 0, 0, 0 gives counts 1, 2, 3, so the second and third
            // binds are skipped when holder.item already is items.get(0). Binding 0, 1, 0 gives 1,
            // 0, 1, and each of them binds.
            repeatCount++;
        } else {
            repeatCount = 0;
        }
        // Once row 0 has been bound twice or more in a row, the row is not bound again if its
        // view already shows that item; a new view or new data is always bound.
        if (repeatCount < 2 || holder.item != items.get(index)) {
            Log.i("temp", "id = "+index);
            final ShopDetail item = items.get(index);
            // Records what this view now shows; the identity check above compares against it.
            holder.item = item;
            // The item's image id: a download that lands after the view was bound again is dropped.
            holder.container.setTag(item.getId());
            
            // A new listener is attached on each bind, so a tap acts on the item bound last to
            // this view.
            holder.container.setOnClickListener(new SimilarItemClickListener(this, item));
            // With an empty id the card is text only: up to three lines and no image.
            if (item.getId().equals("")) {
                holder.content.setMaxLines(3);
                holder.content.setBackgroundColor(0xf1f1f1);
                holder.content.setTextColor(0xff919191);
                // A recycled image card loses its image size and background.
                holder.container.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                holder.container.setBackgroundDrawable(null);
            } else {
                // Image cards keep the text to one line laid over the image.
                holder.content.setMaxLines(1);
                holder.content.setBackgroundColor(0x50000000);
                holder.content.setTextColor(0xffffffff);
                if (ImageCache.getInstance(context).hasBitmap(
                        item.getId())) {
                    Bitmap bitmap = ImageCache.getInstance(context).getBitmap(
                            item.getId());
                    // Worked example with integer division: screenWidth 720 and a 400x300 bitmap
                    // give width 340 and height 300*340/400 = 255. Multiplying before dividing
                    // keeps the height from rounding down early.
                    LayoutParams param = new LayoutParams(
                            ScreenUtil.screenWidth/2-20, bitmap.getHeight()
                                    * (ScreenUtil.screenWidth/2-20)
                                    / bitmap.getWidth());
                    holder.container.setLayoutParams(param);
                    holder.container.setBackgroundDrawable(new BitmapDrawable(
                            bitmap));
                } else {
                    // The container is handed to the task; SimilarImageCallback later sizes and
                    // paints it.
                    LayoutImageDownloadTask loader = new LayoutImageDownloadTask(
                            context, holder.container, true,
                            new SimilarImageCallback(this));
                    loader.execute(new String[] { item.getId() });
                }
            }
            // The concatenation turns the Spanned from Html.fromHtml into plain text after five
            // leading spaces.
            holder.content.setText("     " + Html.fromHtml(item.getTel()));
            holder.smiles.setText("  +" + item.getMobile());
            holder.setCount.setText("  -" + item.getIntro());
            holder.comments.setText("  " + item.getStar());
        }
        return convertView;
    }

     /**
      * Caches a card's views and the item last bound to them; stored as the row view's tag.
      */
     class SimilarViewHolder {
        ShopDetail item;
        LinearLayout container;
        TextView time;
        TextView content;
        TextView smiles;
        TextView comments;
        TextView setCount;  //点踩数量
    }

    /**
     * Shows a loading dialog, then posts access_token and the item's getAddress() as "id" to the
     * getPrivatezoneListToId URL. SimilarCommentCallback handles the reply and dismisses the
     * dialog. The dialog is built on the adapter's context, while the URL and task use the passed
     * context.
     */
    final void loadPrivateZone(Context context, ShopDetail detail) {
        LoadingDialog dialog = LoadingDialog.createLoadingDialog(this.context);
        dialog.show();
        String url = AppConfig.getUrl(context,
                R.string.getPrivatezoneListToId);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token",
                AppConfig.accessToken));
        params.add(new BasicNameValuePair("id", detail
                .getAddress()));
        HttpPostTask task = new HttpPostTask(context, null,
                params, new SimilarCommentCallback(this, detail, dialog));
        task.execute(new String[] { url });
    }
}

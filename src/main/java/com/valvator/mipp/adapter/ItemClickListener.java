/*
 * Click handler for one XianZhiAdapter row, bound to that row's post. A user who is not logged in
 * gets a toast and is sent to CenterActivity; otherwise the adapter loads the post's comments, and
 * the reply then opens the detail screen.
 */
package com.valvator.mipp.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.mipp.activity.CenterActivity;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AppConfig;

class ItemClickListener implements View.OnClickListener {

    final XianZhiAdapter adapter;
    private final ShopDetail news;

    ItemClickListener(XianZhiAdapter adapter, ShopDetail news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.loggedIn) {
            Toast.makeText(adapter.context, "请先登录", 1200)
                    .show();
            adapter.context.startActivity(new Intent(adapter.context,
                    CenterActivity.class));
        } else {
            adapter.loadComments(adapter.context, news, news.getDistrict());
        }
    }
}

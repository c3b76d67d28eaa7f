/*
 * Adds the book shown by BookInfosActivity to the user's collection. A click first requires
 * AppConfig.loggedIn. It then posts the access token, the user name and the book's link as its id
 * to the setCollection URL, and the reply's boolean "stats" field decides which toast appears.
 */
package com.valvator.mipp.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valvator.fragment.FragmentBook;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpAsyncTask;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏当前书籍（需要登录）
 */
class BookCollectClickListener implements View.OnClickListener
{
    final BookInfosActivity activity;

    BookCollectClickListener(BookInfosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // When not logged in, it shows a prompt and opens CenterActivity instead, sending nothing.
        if (!AppConfig.loggedIn)
        {
            Toast.makeText(activity.mCtx, "请先登录", 1200).show();
            activity.startActivity(new Intent(activity.mCtx, CenterActivity.class));
            return;
        }
        String url = AppConfig.getUrl(activity.mCtx, R.string.setCollection);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        // 与书架的 getCollectionToUser/deleteCollection 使用同一个用户名
        params.add(new BasicNameValuePair("username", AppConfig.userName + ""));
        // The server receives the book's link as the id, not a numeric key.
        params.add(new BasicNameValuePair("id", activity.book.getLink() + ""));
        new HttpPostTask(activity.mCtx, null, params, new HttpAsyncTask.ResultCallback()
        {
            @Override
            public void onResult(Object data, Object tag)
            {
                // An empty reply or the task's "reget" reply ends here silently.
                if (data.toString().equals("") || data.toString().equals("reget"))
                    return;
                Log.i("temp", "setCollection  = " + data.toString());
                try
                {
                    if (new JSONObject(data.toString()).getBoolean("stats"))
                    {
                        // Only a successful collect raises the shared static
                        // FragmentBook.needRefresh flag.
                        FragmentBook.needRefresh = true;
                        Toast.makeText(activity.mCtx, "收藏成功", 1000).show();
                    }
                    else
                        Toast.makeText(activity.mCtx, "收藏失败", 1000).show();
                }
                catch (JSONException e)
                {
                    // A reply that is not JSON, or that lacks a boolean "stats" field, only prints
                    // a stack trace and shows no toast.
                    e.printStackTrace();
                }
            }
        }).execute(url);
    }
}

/*
 * Handles the reply to a book search started by SearchBookSubmitListener. An empty items array
 * shows a toast and leaves the list alone. Otherwise the reply is loaded into DataCache under
 * "getBookList", and the activity's list is replaced and its adapter notified.
 */
package com.valvator.mipp.activity;

import android.util.Log;
import android.widget.Toast;

import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpAsyncTask.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SearchBookResultCallback implements ResultCallback {
    final SearchBookSubmitListener listener;

    SearchBookResultCallback(SearchBookSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result, Object param) {
        if (!result.toString().equals("reget")) {
            Log.i("temp", "getBookList  = " + result.toString());
            try {
                if (new JSONObject(result.toString()).getJSONArray("items").length() == 0) {
                    Toast.makeText(listener.activity.mCtx, "结果为空", 1500).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DataCache.loadBookList(result.toString(), "getBookList");
            listener.activity.lists = DataCache.getBookList();
            listener.activity.bookLvAdapter1.notifyDataSetChanged();
        }
    }
}

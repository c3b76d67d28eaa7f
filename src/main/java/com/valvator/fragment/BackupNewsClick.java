/*
 * Each click asks the hot-backup fragment to load comments for one news item, passing the item's
 * content, true and the item itself.
 */
package com.valvator.fragment;

import android.view.View;

import com.valvator.mipp.been.NewsItem2;

class BackupNewsClick implements View.OnClickListener {

    final FragmentHotBackup backup;
    private final NewsItem2 news;

    BackupNewsClick(FragmentHotBackup fragmentHotBackup, NewsItem2 newsItem2) {
        backup = fragmentHotBackup;
        news = newsItem2;
    }

    @Override
    public void onClick(View view) {
        backup.loadComments(backup.context, news.getContent(), true, news);
    }
}

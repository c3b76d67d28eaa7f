/*
 * Applies a downloader's result to the reader on the thread whose looper was current when the
 * handler was built, since the no-argument Handler constructor binds to it. Both outcomes close
 * the wait dialog. On success the page factory gets either the parsed book source or a path made
 * of the reader's folder and book file name.
 */
package com.valvator.mipp.ebook;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.mipp.R;

import java.io.File;
import java.io.IOException;

/**
 * 接收下载器的结果：1 下载完成(obj为书源，纯文本书籍为null)，-1 下载失败
 */
class ActivityHandler extends Handler
{
	final EbookReaderActivity	activity;

	ActivityHandler(EbookReaderActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Any other what value is ignored and leaves the dialog up.
		switch(msg.what){
			case 1:
				try {
					if (msg.obj instanceof BookNcxParser) {
						activity.chapterCatalog = (BookNcxParser) msg.obj;
						activity.mPagefactory.setBookSource(activity.chapterCatalog);
					} else {
						// The path is folder, separator, then file name, e.g. folder /books and
						// name a.txt give /books/a.txt.
						activity.mPagefactory.openBook(activity.mPathEbook + File.separator + activity.mBookName, activity.mBookTitle);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached even after an IOException, which is only printed, so the display is
				// refreshed and the dialog closed either way.
				activity.syncDisplay();
				activity.hideWaitDialog();
				break;
			case -1:
				activity.hideWaitDialog();
				Toast.makeText(activity.mContext, R.string.download_fail, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}

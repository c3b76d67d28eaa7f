/*
 * Updates the bookmark button from message codes. 100 marks the page as bookmarked without a
 * toast, 101 and 102 add or remove the mark with a toast, and 103 clears it and resets tempBegin
 * and tempCharte.
 */
package com.valvator.mipp.ebook;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valvator.mipp.R;

/**
 * 更新书签按钮状态的handler.
 */
class ReaderHandler extends Handler
{
	final EbookReaderActivity	activity;

	ReaderHandler(EbookReaderActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what){
			case 100:
				activity.saveButton.setImageResource(R.drawable.book_tag_select);
				activity.isTag = true;
				break;
			case 101:
				activity.saveButton.setImageResource(R.drawable.book_tag_select);
				Toast.makeText(activity.mContext, "添加成功!", 1000).show();
				activity.isTag = true;
				break;
			case 102:
				activity.saveButton.setImageResource(R.drawable.book_tag);
				activity.isTag = false;
				Toast.makeText(activity.mContext, "删除成功!", 1000).show();
				break;
			case 103:
				activity.saveButton.setImageResource(R.drawable.book_tag);
				// Code 103 is sent by the page touch listener after each page turn is set up on
				// press.
				activity.tempBegin = 0;
				activity.tempCharte = 0;
				activity.isTag = false;
				break;
		}
	}
}

/*
 * Returns the tapped catalogue row to the calling activity: the row position and the begin and
 * in-chapter offsets of the tags entry at that same position go into a result Intent, and the
 * activity finishes, so rows must line up with tags.
 */
package com.valvator.mipp.ebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener
{
    final BookCatalogueActivity mActivity;

    ChapterItemClickListener(final BookCatalogueActivity activity){
        mActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id){

        Intent mIntent = new Intent();
        mIntent.putExtra("index", position);//章节索引
        mIntent.putExtra("istag", true);//是否作为标注的对象
        mIntent.putExtra("bufBegin", mActivity.tags.get(position).getBufBegin());//起始位置
        mIntent.putExtra("ChapterCur", mActivity.tags.get(position).getChapterCur());//章节内当前的位置
        mActivity.setResult(Activity.RESULT_OK, mIntent);
        mActivity.finish();
    }

}

/*
 * Reports the tapped chapter back to the screen that opened the catalogue and closes it. The list
 * position is used directly as the chapter index, and the catalogue's own book source goes along
 * with it.
 */
package com.valvator.mipp.ebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 章节目录点击：把所选章节和书源返回给阅读器，然后关闭目录
 */
class CatalogueItemClickListener implements AdapterView.OnItemClickListener
{
    final BookCatalogueActivity mActivity;

    CatalogueItemClickListener(final BookCatalogueActivity activity){
        mActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id){

        Intent mIntent = new Intent();
        mIntent.putExtra("index", position);//章节索引
        mIntent.putExtra("istag", false);//不是书签
        mIntent.putExtra("book", mActivity.mBookOcfParser);//书源，阅读器用它替换目录
        // The result has to be set before finish; the caller then receives RESULT_OK with these
        // three extras.
        mActivity.setResult(Activity.RESULT_OK, mIntent);
        mActivity.finish();
    }

}

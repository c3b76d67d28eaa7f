/*
 * Maps the three line-spacing radio buttons to levels 0, 1 and 2, stores the level in the
 * activity's page factory and redraws the page widget so the change shows at once.
 */
package com.valvator.mipp.ebook;

import android.widget.RadioGroup;

import com.valvator.mipp.R;

class LineSpacingListener implements RadioGroup.OnCheckedChangeListener {
	final EbookReaderActivity activity;
	
	LineSpacingListener(EbookReaderActivity ebookReader){
		super();
		activity = ebookReader;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves -1, which is passed on unchanged.
		int level=-1;
		switch(checkedId){
			case R.id.rb_line_small:
				level=0;
				break;
			case R.id.rb_line_medium:
				level=1;
				break;
			case R.id.rb_line_large:
				level=2;
				break;
		}
		activity.mPagefactory.setLineSpacingIndex(level);
		activity.mPagefactory.drawPage(activity.mPageWidget);
	} 
}

/*
 * Shows a book list loaded from DataCache, with a search box and three checkboxes, and wires each
 * control to its own listener, which receives this activity. onResume and onPause report the page
 * to the analytics agent. The page record is opened before super.onResume and closed before
 * super.onPause.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvator.mipp.R;
import com.valvator.mipp.adapter.BookListAdapter;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.DataCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchBookActivity extends Activity {
	public Context mCtx;
	public ListView lv1;
	public BookListAdapter bookLvAdapter1;
	public CheckBox cb1,cb2,cb3;
	public Button bt;
	public ImageView back;
	public EditText content;
	List<CommentDetail> lists = new ArrayList<CommentDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_search);
		mCtx = this;
		lv1 =  (ListView) findViewById(R.id.book_lv_1);
		content = (EditText)findViewById(R.id.search_ed);
		bt = (Button)findViewById(R.id.search);
		back = (ImageView)findViewById(R.id.activity_suggest_back);
		cb1 = (CheckBox)findViewById(R.id.checkBox1);
		cb2 = (CheckBox)findViewById(R.id.checkBox2);
		cb3 = (CheckBox)findViewById(R.id.checkBox3);
		
		// The empty list from the field initializer is replaced by DataCache's list before the
		// adapter is built, so the adapter holds the cached list, not the field's first value.
		lists=DataCache.getBookList();
		bookLvAdapter1 = new BookListAdapter(lists, this);
		lv1.setAdapter(bookLvAdapter1);
		lv1.setOnItemClickListener(new SearchBookItemClickListener(this));
		bt.setOnClickListener(new SearchBookSubmitListener(this));
		back.setOnClickListener(new SearchBookFinishListener(this));
		// Each of the three checkboxes gets a separate listener bound to this activity.
		cb1.setOnClickListener(new SearchBookTab1Listener(this));
		cb2.setOnClickListener(new SearchBookTab2Listener(this));
		cb3.setOnClickListener(new SearchBookTab3Listener(this));
		
	}

	@Override
    public void onResume() {
        MobclickAgent.onPageStart("搜索书籍");
        super.onResume();
        MobclickAgent.onResume(this);
        
    }
    
    @Override
    public void onPause() {
            MobclickAgent.onPageEnd("搜索书籍");
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
}

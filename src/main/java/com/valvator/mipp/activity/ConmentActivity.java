/*
 * Shows the cached comment list for a news item or a book, and closes the screen on a rightward
 * swipe. onCreate binds the views, builds the gesture detector on the activity itself and picks
 * the cache key from the "isbook" extra. Only after that does it build the adapter, so the adapter
 * receives the cached list rather than the empty one made in initView. Every touch reaches the
 * detector through dispatchTouchEvent before normal dispatch, so swipes are seen even over the
 * list.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.adapter.CommentAdapter;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ConmentActivity extends Activity implements OnGestureListener, OnTouchListener {

	public List<NewsItem> lists;
	public CommentAdapter adapter;
	public ImageView back;
	public ListView lv;
	public Context context;
	public EditText ed;
	public Button send;
	public String newsID;
	public TextView num;
	public boolean isBook=false;
	String commentListKey="";
	LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conment_ui);
		context=this;
		dialog=LoadingDialog.createLoadingDialog(context);
		initView();
		initGesture();
		newsID=getIntent().getStringExtra("newsid");
		isBook=getIntent().getBooleanExtra("isbook",false);
		// A true "isbook" extra reads "bookcommentslist"; false or a missing extra falls back to
		// "newscommentslist".
		if (isBook) {
			setData("bookcommentslist");			
		}else{
			setData("newscommentslist");
		}
		// Must come after setData, because setData replaces lists and the adapter is built from
		// whatever lists holds at this point.
		adapter=new CommentAdapter(lists, this);
		lv.setAdapter(adapter);
	
	}
	
	@Override
	public void onResume() { 
		MobclickAgent.onPageStart("评论"); //统计页面
		super.onResume(); 
		MobclickAgent.onResume(this);
	} 
	@Override
	public void onPause() { 
		MobclickAgent.onPageEnd("评论"); 	
		super.onPause(); 
		MobclickAgent.onPause(this); 	
	}
	
	private void initView() {
		back=(ImageView) findViewById(R.id.activity_suggest_back);
		lv=(ListView) findViewById(R.id.conment_ui_lv);
		ed=(EditText) findViewById(R.id.conment_ed);
		send=(Button) findViewById(R.id.conment_send);
		num=(TextView) findViewById(R.id.conment_num);
		lists=new ArrayList<NewsItem>();
		back.setOnClickListener(new CommentFinishClickListener(this));
		send.setOnClickListener(new CommentSubmitListener(this));
	}

	/**
	 * Replaces lists with the cached items for listKey and shows their count, e.g. 3 items give
	 * "3条"; num must already be bound by initView.
	 */
	final void setData(String listKey){
		lists=DataCache.getUserComments(listKey);
		num.setText(lists.size()+"条");
	}
	
	private GestureDetector mGestureDetector;
	/**
	 * Minimum horizontal travel in pixels for a fling to count; with minVelocity at 0, any fling
	 * with nonzero horizontal velocity qualifies.
	 */
	private int verticalMinDistance = 250;
	private int minVelocity = 0;
	
	private void initGesture() {
		// The cast works because context holds this activity, and onCreate sets it before
		// initGesture runs.
		mGestureDetector = new GestureDetector((OnGestureListener) context);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: down at x=100 and up at x=400 travels 300 > 250, a right swipe, so the screen
		// finishes and slides out to the right; 100 to 300 travels only 200 and does nothing.
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// a left swipe is ignored

		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}

		// Returning false leaves the fling unconsumed in every case.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector first, and the normal dispatch result is still
		// returned, so child views such as the list keep receiving touches.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
}

/*
 * Displays one news article with its picture, HTML body, praise count and up to four comments, and
 * lets the user praise, share, comment or swipe. When the intent carries a serialized item, the
 * views are filled at once. When it carries only action_url, an empty item is used, the article is
 * requested from the server, and leaving the screen then opens MainActivity. setData reloads the
 * comments from DataCache in onCreate and again on every resume. A GestureDetector fed from
 * dispatchTouchEvent turns horizontal flings into navigation.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.adapter.CommentAdapter;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;
import com.valvator.mipp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsContansActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {
	public ImageView back, newsPic;
	public TextView tv_title, title, time, contens, fromname, comment_sum, num;
	public LinearLayout share_bt, conmet_bt, good_bt, tv_comment;
	public Context mCtx;
	public ListView lv;
	public CommentAdapter adapter;
	public List<NewsItem> lists;
	public NewsItem2 myNews;
	public TextView good_sum, comment_name;
	int good_sum_index = 0;
	LoadingDialog dialog;
	private GestureDetector mGestureDetector;
	/**
	 * Minimum horizontal travel, in pixels, between a fling's down point and up point. A
	 * minVelocity of 0 lets any nonzero horizontal speed qualify.
	 */
	private int verticalMinDistance = 300;
	private int minVelocity = 0;
	String actionUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_contans);
		mCtx = this;
		dialog = LoadingDialog.createLoadingDialog(mCtx);
		myNews = (NewsItem2) getIntent().getSerializableExtra("myNews");
		String allConment=getIntent().getStringExtra("allConment");
		if(allConment!=null && myNews!=null){
			
			// Without an item (opened by action_url) the praise count comes with the fetched page.
			praiseNum(allConment);
		}
		
		actionUrl=getIntent().getStringExtra("action_url");
		
		initView();//控件寻址
		
		if (myNews == null) {
			myNews = new NewsItem2();
			setData();
			// setData runs first so the counts show before the network reply arrives;
			// NewsInfoCallback handles the fetched article.
			getIndexData(actionUrl);
		}else{
			// Emptying actionUrl here keeps onDestroy from starting MainActivity when the screen
			// was opened with an item.
			actionUrl="";
			initData();
			setData();
		}
		
		initGesture();
		// Created after setData has filled lists, so the adapter shares DataCache's list.
		adapter = new CommentAdapter(lists, this);
		lv.setAdapter(adapter);
	}
	
	
	  private void praiseNum(String conmet) {
	    try {
			// Expects a JSON object with a string field named praisenum and stores it as the
			// item's summary, which setData shows in good_sum. A malformed string or a missing
			// field is only logged, and the summary stays unchanged.
			JSONObject root =new JSONObject(conmet);
			myNews.setSummary(root.getString("praisenum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
     protected void onDestroy() {
	    //通过action_url打开时返回主页
	    if(!actionUrl.equals("")){
	    	Intent intent = new Intent();
			intent.setClass(mCtx, MainActivity.class);
			startActivity(intent);
	    }
	   
	    super.onDestroy();
     }
	    
	    @Override
	    protected void onResume() {
	    	 if(myNews != null){
	    		 MobclickAgent.onPageStart("新闻详情:"+myNews.getId());
		     }else{
		    	 MobclickAgent.onPageStart("新闻详情:");
		     }
	    	// Comments and counts are reloaded on each resume. onResume always follows onCreate,
	    	// so adapter is already assigned here.
	    	setData();
	    	adapter.notifyDataSetChanged();
	    	MobclickAgent.onResume(this);
	        super.onResume();
	    }
	    
	    @Override
	    public void onPause() {
	    	if(myNews != null){
	    		 MobclickAgent.onPageEnd("新闻详情:"+myNews.getId());
		     }else{
		    	 MobclickAgent.onPageEnd("新闻详情:");
		     }
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }
	

	public void initData() {
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The full display width is passed to NewsImageGetter for the images inside the HTML body.
		final int picWidth = dm.widthPixels;
		// Both titles show the item's id, and the body is HTML read from the item's link field.
		tv_title.setText("" + myNews.getId());
		title.setText("" + myNews.getId());
		time.setText("" + myNews.getDate());
		contens.setText(Html.fromHtml(myNews.getLink(), new NewsImageGetter(this, picWidth), null));
		fromname.setText("" + myNews.getAuthor());
		String picUrl = myNews.getPicUrl();
		// A null picture URL, or the literal text null or Null, hides the picture view.
		if (picUrl == null || picUrl.equals("null") || picUrl.equals("Null")) {
			newsPic.setVisibility(View.GONE);
		} else {
			if (ImageCache.getInstance(mCtx).hasBitmap(picUrl)) {
				Bitmap logo = ImageCache.getInstance(mCtx).getBitmap(picUrl);
				// Scales the cached bitmap to the full screen width and keeps its aspect ratio
				// using integer math. On a 1080-pixel screen a 600x400 bitmap gets a height of
				// 1080*400/600 = 720.
				LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth, (ScreenUtil.screenWidth * logo.getHeight()) / logo.getWidth());
				newsPic.setLayoutParams(headerParams);
				newsPic.setBackgroundDrawable(new BitmapDrawable(logo));
			} else {
				// No view is passed to the loader; NewsPicCallback receives the bitmap once it has
				// loaded.
				new AsyncImageLoader(mCtx, null, true, new NewsPicCallback(this)).execute(new String[] { picUrl });
			}
		}

		back.setOnClickListener(new NewsFinishListener(this));
		good_bt.setOnClickListener(new PraiseClickListener(this));
		share_bt.setOnClickListener(new ShareClickListener(this));
		conmet_bt.setOnClickListener(new CommentClickListener(this));
		tv_comment.setOnClickListener(new CommentOpenListener(this));
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.title_tv);
		title = (TextView) findViewById(R.id.news_title);
		good_sum = (TextView) findViewById(R.id.good_sum);
		comment_sum = (TextView) findViewById(R.id.comment_sum);
		time = (TextView) findViewById(R.id.news_time);
		contens = (TextView) findViewById(R.id.news_contens);
		fromname = (TextView) findViewById(R.id.news_fromname);
		newsPic = (ImageView) findViewById(R.id.news_pic);
		lv = (ListView) findViewById(R.id.conment_ui_lv);
		num = (TextView) findViewById(R.id.sums);
		tv_comment = (LinearLayout) findViewById(R.id.tv_comment);
		comment_name = (TextView) findViewById(R.id.tv_comment_name);
		conmet_bt = (LinearLayout) findViewById(R.id.activity_news_contans_bt_conment);
		share_bt = (LinearLayout) findViewById(R.id.activity_news_contans_bt_share);
		good_bt = (LinearLayout) findViewById(R.id.activity_news_contans_bt_good);
		back = (ImageView) findViewById(R.id.activity_suggest_back);
	}

	private void setData() {
		lists = DataCache.getUserComments("newscommentslist");
		// The counts are read from the full list before it is cut. With 7 comments both labels
		// show 7, while only 4 rows remain.
		num.setText(lists.size() + "条");
		comment_sum.setText("" + lists.size());
		// Five or more comments switch the prompt to the more-comments text. With exactly 5, the
		// list is still cut to 4.
		if (lists.size() < 5)
			comment_name.setText("期待你的点评...");
		else
			comment_name.setText("更多评论...");
		//只显示前四条评论
		if (lists.size() > 4) {
			// Copies the first four items, clears the list and adds them back, so the list object
			// returned by DataCache is shortened in place.
			List<NewsItem> tmp = new ArrayList<NewsItem>();
			for (int i = 0; i < 4; i++) {
				tmp.add(lists.get(i));
			}
			lists.clear();
			for (int i = 0; i < 4; i++) {
				lists.add(tmp.get(i));
			}
		}

		if (myNews != null) {
			good_sum.setText("" + myNews.getSummary());
		}
	}

	private void getIndexData(String url) {
		dialog.show();
		// The action_url value is sent as the id parameter along with the shared access token. The
		// loading dialog is shown before the task starts.
		String targetUrl = AppConfig.getUrl(mCtx, R.string.getBusinessInfo);
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		paramsList.add(new BasicNameValuePair("id", url));
		new HttpPostTask(mCtx, null, paramsList, new NewsInfoCallback(this)).execute(new String[] { targetUrl });
	}

		
		private void initGesture(){
			// The cast works because this activity implements OnGestureListener. Touches reach the
			// detector through dispatchTouchEvent and onTouch.
			mGestureDetector = new GestureDetector((GestureDetector.OnGestureListener)mCtx);
		}
		
		

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Example: a touch down at x=800 and up at x=400 gives 400 > 300, a leftward fling,
			// which opens the comment screen with the item's content as newsid. A rightward fling
			// of the same size finishes the screen with a slide-right animation. Moves of 300
			// pixels or less do nothing.
			if(e1.getX() - e2.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
				Intent intent = new Intent(mCtx,ConmentActivity.class);
				intent.putExtra("newsid", myNews.getContent());
				startActivity(intent);
			}else if(e2.getX() - e1.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) { 
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
				return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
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
		public boolean onTouch(View ima, MotionEvent me) 
		{ 
			 return  mGestureDetector.onTouchEvent(me); 
		}
		@Override 
		public boolean dispatchTouchEvent(MotionEvent ev) { 
			   // Every touch goes to the detector before normal dispatch, so flings over the list
			   // or the text are seen even when a child view consumes the event.
			   mGestureDetector.onTouchEvent(ev); 
		        return super.dispatchTouchEvent(ev); 
		    } 
		
}

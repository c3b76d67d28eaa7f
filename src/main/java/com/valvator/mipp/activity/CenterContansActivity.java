/*
 * Shows a secondary list screen whose title and id come from the launching intent. setupView fills
 * it from DataCache: element 0 of the cached articles becomes the advert banner, and the rest go
 * into lists, which the adapter reads. The list sits inside a pull-to-refresh ScrollView, so its
 * height is set to fit its content. getBusinessDate posts for a further page, and initDataMore
 * parses a reply through DataCache and appends the items. Pictures are taken from ImageCache or
 * fetched by AsyncImageLoader, and only URLs ending in .png or .jpg are drawn.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.been.PullToRefreshScrollView;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.ListViewHelper;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人中心二级界面
 */
public class CenterContansActivity extends Activity {
	private String title_name;
	public ImageView back;
	 Context mCtx;
	private TextView title;
	 LayoutInflater inflater;
	 LoadingDialog dialog;
	 PullToRefreshScrollView mPullRefreshScrollView;
	 /**
	  * Read from the "newId" intent extra, and null when that extra is absent.
	  */
	 String mNewId;
	 ScrollView scrollView;
	 ListView listview;
		List<NewsItem2> newsList = new ArrayList<NewsItem2>();	
		int pageNum=1;
		/**
		 * The rows the adapter shows. initData and initDataMore change this list in place, so the
		 * adapter keeps the same list object.
		 */
		public List<NewsItem2> lists=new ArrayList<NewsItem2>();
		public  NewsAdapter adapter = new NewsAdapter();
		RelativeLayout adView;
		private TextView ad_title;
		Handler handler = new ContentsHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_contans);
		mCtx=CenterContansActivity.this;
		dialog=LoadingDialog.createLoadingDialog(mCtx);
		setupView();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// title_name, set in setupView from the "centertitle" extra, names the page for analytics,
		// and onPause ends the same name.
		MobclickAgent.onPageStart(title_name);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(title_name);
	}

	private void setupView() {
		title_name = getIntent().getStringExtra("centertitle");
		mNewId=getIntent().getStringExtra("newId");
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		inflater = LayoutInflater.from(CenterContansActivity.this);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// The content layout is inflated into the ScrollView that the pull-to-refresh view wraps,
		// so the advert and the list scroll and refresh together.
		scrollView=mPullRefreshScrollView.getRefreshableView();
		
		View contans=inflater.inflate(R.layout.layout_new_contans, null);
		
		scrollView.addView(contans);
		listview=(ListView) contans.findViewById(R.id.pull_refresh_list); 
		title = (TextView) findViewById(R.id.center_title);
		adView = (RelativeLayout) contans.findViewById(R.id.fragment_hot_head_ad_rl);//广告的图片
		ad_title = (TextView) contans.findViewById(R.id.hot_ll_11_tv_title);//广告描述
		title.setText(title_name+"");
		// initData has to run before setAdapter and the height pass, and before initResore reads
		// newsList.get(0). An empty cache throws IndexOutOfBoundsException here.
		initData();
		listview.setAdapter(adapter);
		// A ListView inside a ScrollView does not size itself to all of its rows, so its height is
		// set to fit the current content.
		ListViewHelper.setListViewHeightToContent(listview);
		initResore(newsList.get(0));//加载广告
		
		listview.setOnItemClickListener(new ContentItemClickListener(this));
		mPullRefreshScrollView.setOnRefreshListener(new ContentRefreshListener(this));
		
		back.setOnClickListener(new ContentFinishClickListener(this));
		
		
	}
	/**
	 * Clears lists and refills it from the cache, skipping index 0, which is the advert. A cache
	 * of 5 articles gives 4 rows.
	 */
	public void initData() {//加载基础数据
		lists.clear();
		newsList = DataCache.getBusinessArticles();
		for (int i = 1; i < newsList.size(); i++) {
			lists.add(newsList.get(i));
		}
	}
	/**
	 * This appends rather than clears. Only page 1's element 0 is the advert, so later pages are
	 * appended whole.
	 */
	public void initDataMore(String reply, String categoryId) {//加载更多
		
		newsList = DataCache.fetchBusinessArticles(reply, true,
				categoryId);
		for (int i = 0; i < newsList.size(); i++) {
			lists.add(newsList.get(i));
		}
	}
	/**
	 * Sets the banner from the first cached article, with its getId text as the caption and clicks
	 * opening that article. The suffix test is case-sensitive, so a URL ending in ".JPG" gets the
	 * bundled center_ad image.
	 */
	private void initResore(final NewsItem2 data) {// 广告预先加载
		adView.setOnClickListener(new ContentItemOpenListener(this, data));
		ad_title.setText(data.getId() + "");
		
		if (data.getPicUrl().endsWith(".png")
				|| data.getPicUrl().endsWith(".jpg")) {
			if (ImageCache.getInstance(mCtx).hasBitmap(data.getPicUrl())) {
				Bitmap bitmap = ImageCache.getInstance(mCtx).getBitmap(
						data.getPicUrl());
				adView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				// No view is passed, so AdImageCallback receives the downloaded picture.
				new AsyncImageLoader(mCtx, null, true,
						new AdImageCallback(this)).execute(data.getPicUrl());
			}
		} else {
			adView.setBackgroundResource(R.drawable.center_ad);
		}
	}
	
	/**
	 * Posts a page request for category_id with an empty query type and value. pageNum and
	 * category_id are also passed to the callback, and the pageNum parameter shadows the field.
	 * The loading dialog is shown first.
	 */
	void getBusinessDate(Context mCtx,String category_id,int pageNum){
		String url = AppConfig.getUrl(mCtx,
				R.string.getbusinesslist);
		 dialog.show();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token",
				AppConfig.accessToken));
		params.add(new BasicNameValuePair("page",
				"" + pageNum));
		params.add(new BasicNameValuePair("querytype",
				""));
		params.add(new BasicNameValuePair("queryvar",
				""));
		params.add(new BasicNameValuePair("category_id",
				category_id));
		
		new HttpPostTask(mCtx, null, params,new BusinessDataCallback(this, pageNum,category_id)).execute(url);
	}
	
	/**
	 * Adapter over lists. Item ids are positions, so an id names a different item after lists is
	 * cleared or refilled.
	 */
	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are recycled: a new row stores its views in a ViewHolder set as its tag, and a
			// reused row reads them back from it.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(
						R.layout.hot_list_item, null);
				holder.logoLayout = (LinearLayout) convertView
						.findViewById(R.id.hot_list_logo_bg);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.hot_list_name);
				holder.infosView = (TextView) convertView
						.findViewById(R.id.hot_list_infos);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.hot_list_content);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.hot_list_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			final NewsItem2 data = lists.get(position);
			// The logo area is tagged with the picture it waits for, so the loader drops a late
			// picture of an item the recycled row no longer shows.
			holder.logoLayout.setTag(data.getPicUrl());
			// The title shows getId, the info line shows getAuthor and the content shows the HTML
			// from getLink, while the time is always blanked.
			holder.titleView.setText(data.getId());
			holder.infosView.setText(data.getAuthor());
			holder.timeView.setText("");
			// A failure in the HTML conversion is caught and logged, which leaves a recycled row's
			// earlier content text in place.
			try {
				holder.contentView
						.setText(Html
								.fromHtml(data.getLink()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (data.getPicUrl().endsWith(".png")
					|| data.getPicUrl().endsWith(".jpg")) {
				holder.logoLayout.setVisibility(View.VISIBLE);
				if (ImageCache.getInstance(mCtx)
						.hasBitmap(data.getPicUrl())) {
					Bitmap bitmap = ImageCache.getInstance(mCtx)
							.getBitmap(data.getPicUrl());
					holder.logoLayout.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				} else {
					// The loader is given the row's layout, which shows load_error until the
					// picture comes.
					holder.logoLayout.setBackgroundResource(R.drawable.load_error);
					new AsyncImageLoader(mCtx, holder.logoLayout, true,
							new ItemBackgroundCallback(this))
							.execute(data.getPicUrl());
				}
			} else {
				// Rows without a .png or .jpg picture hide the logo area entirely.
				holder.logoLayout.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	class ViewHolder {
		TextView titleView;
		TextView infosView;
		TextView timeView;
		TextView contentView;
		LinearLayout logoLayout;
	}
}

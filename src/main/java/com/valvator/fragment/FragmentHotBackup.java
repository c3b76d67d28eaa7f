/*
 * Shows a two-part hot news screen: a head area with one featured item and a recommendation list
 * from DataCache, plus a lower list that server requests fill. onCreate builds the loading dialog
 * and queues message 2 on initHandler. onCreateView builds the views, reloads the head items, puts
 * a HotListAdapter over recommendList and over hotItems, and wires the click, touch and
 * pull-to-refresh listeners. loadHotList, followUser and loadComments post parameters through
 * HttpPostTask to callbacks that receive this fragment. The static needRefresh flag makes the next
 * onResume reload the user's follows from page 1.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.been.HotItem;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.been.PullToRefreshScrollView;
import com.valvator.mipp.net.NetworkUtils;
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

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class FragmentHotBackup extends Fragment {

	/**
	 * When true, the next onResume asks for the current user's follows on page 1 and then resets
	 * this to false.
	 */
	public static boolean needRefresh = false;

	public static List<HotItem> cachedItems = new ArrayList<HotItem>();

	ImageView showIcon;

	/* 切换头部按钮 */
	Button systemButton;
	Button myButton;

	HotListAdapter headAdapter; // 头部窗口适配器
	HotListAdapter listAdapter; // 下部列表适配器

	public LinearLayout shareLayout;
	public LinearLayout commentLayout;
	public LinearLayout commentsLayout;

	LinearLayout searchLayout;

	LoadingDialog progressDialog;

	private View rootView;

	private Button titleButton;

	PullToRefreshScrollView refreshScrollView;
	PullToRefreshScrollView refreshScrollView2;

	private ScrollView scrollView;
	private ScrollView scrollView2;

	RelativeLayout adLayout;// 广告
	private TextView titleText;// 标题

	ListView listView; // 头部列表
	ListView listView2; // 下部列表
	
	boolean firstLoad = true;

	String position = "";
	String industry = "";

	List<NewsItem2> recommendList = new ArrayList<NewsItem2>(); // 记录头部活动适配器项目

	/**
	 * reloadHeadItems replaces this list; element 0 becomes headItem and the rest are copied into
	 * recommendList.
	 */
	private List<NewsItem2> headItems = new ArrayList<NewsItem2>();

	List<NewsItem2> pendingList = new ArrayList<NewsItem2>();

	/**
	 * Starts as an empty NewsItem2; onCreateView shows it only once its id is non-null.
	 */
	NewsItem2 headItem = new NewsItem2();

	int headPage = 1; // 已经加载的头部版本数
	int listPage = 1; // 已经加载的列表版本数

	/**
	 * The lower list's adapter keeps this list instance itself, as HotListAdapter's constructor
	 * shows, so changes made to it in place reach the lower list.
	 */
	public List<NewsItem2> hotItems = new ArrayList<NewsItem2>();

	Handler initHandler = new BackupHotHandler(this);

	Handler loadHandler = new RefreshHandler(this);

	/**
	 * HotListAdapter starts no download for a picture URL that is already in this list.
	 */
	List<String> loadedImageUrls = new ArrayList<String>();

	Context context;
	SlidingMenu slidingMenu;

	/**
	 * The fragment uses the context passed here, not getActivity(), for its dialogs, image cache
	 * and requests.
	 */
	@SuppressLint("ValidFragment")
	public FragmentHotBackup(SlidingMenu slidingMenu, Context context) {
		this.context = context;
		this.slidingMenu = slidingMenu;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("hottemp", "hot oncreate  ");
		// Created in onCreate, so loadHotList and followUser can show it whenever they run after
		// this point.
		progressDialog = LoadingDialog.createLoadingDialog(context);
		// The message is handled later on the handler's looper, not inside onCreate.
		initHandler.sendEmptyMessage(2);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {

		// Runs before super.onResume and uses AppConfig.userId with page 1; clearing the flag
		// keeps later resumes from requesting again.
		if (needRefresh) {
			followUser(context, AppConfig.userId, 1);
			needRefresh = false;
		}

		// FragmentSuggest sets this shared flag to true on its own resume, and this screen sets it
		// to false.
		MenuFragment.menuActive = false;
		
		// Paired with onPageEnd under the same page name in onPause, so the analytics page is
		// timed while visible.
		MobclickAgent.onPageStart("头条热点");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("头条热点");
		super.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Rebuilds the head data from DataCache: items 1 onward fill recommendList, and item 0 becomes
	 * headItem only while headPage is 1. For example, 4 cached articles give article 0 as headItem
	 * and three recommendations; an empty result leaves headItem as it was.
	 */
	final void reloadHeadItems() {
		headItems.clear();
		// recommendList is cleared in place rather than replaced, so an adapter already holding it
		// sees the new contents.
		recommendList.clear();

		headItems = DataCache.fetchHotArticles("",true);
		// Starts at 1 because item 0 is the featured head item, not a recommendation.
		for (int i = 1; i < headItems.size(); i++) {
			recommendList.add(headItems.get(i));
		}

		if (headPage == 1) {
			if (!headItems.isEmpty()) {
				headItem = headItems.get(0);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("hottemp", "hot onCreateView  ");
		// The base Fragment supplies no view here by default, so the block below inflates the
		// layout and looks up every view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_hot_backup, null);

			titleButton = (Button) rootView.findViewById(R.id.fragment_a_bt);
			refreshScrollView = (PullToRefreshScrollView) rootView
					.findViewById(R.id.pull_refresh_scrollview);
			scrollView = refreshScrollView.getRefreshableView();

			refreshScrollView2 = (PullToRefreshScrollView) rootView
					.findViewById(R.id.pull_refresh_scrollview2);
			scrollView2 = refreshScrollView2.getRefreshableView();

			// The head list sits inside the first pull-to-refresh scroll view, so pulling that
			// view refreshes it through BackupPullDownListener.
			View view = inflater.inflate(R.layout.layout_new_contans, null);
			scrollView.addView(view);

			listView = (ListView) view.findViewById(
					R.id.pull_refresh_list);
			
			// The lower list sits inside the second scroll view, which refreshes through
			// BackupPullUpListener.
			View view2 = inflater.inflate(R.layout.layout_new_contans2, null);
			scrollView2.addView(view2);

			listView2 = (ListView) view2.findViewById(
					R.id.pull_refresh_list2);
			
			
			searchLayout = (LinearLayout) rootView.findViewById(R.id.search_bt);

			adLayout = (RelativeLayout) rootView
					.findViewById(R.id.fragment_hot_head_ad_rl);
			titleText = (TextView) rootView
					.findViewById(R.id.hot_ll_11_tv_title);

			systemButton = (Button) rootView.findViewById(R.id.hot_system);
			myButton = (Button) rootView.findViewById(R.id.hot_my);
			showIcon = (ImageView) rootView.findViewById(R.id.show_icon);

			commentLayout = (LinearLayout) rootView
					.findViewById(R.id.activity_news_contans_bt_conment);
			shareLayout = (LinearLayout) rootView
					.findViewById(R.id.activity_news_contans_bt_share);
			commentsLayout = (LinearLayout) rootView
					.findViewById(R.id.tv_comment);

		}

		// Runs on every onCreateView, so each time the view is built the head articles are read
		// again from DataCache before the adapters are made.
		reloadHeadItems();

		headAdapter = new HotListAdapter(recommendList);
		listView.setAdapter(headAdapter);
		
		// Called after setAdapter, so the list's rows are in place when its height is set.
		ListViewHelper.setListViewHeightToContent(listView);

		listAdapter = new HotListAdapter(hotItems);
		listView2.setAdapter(listAdapter);
		
		ListViewHelper.setListViewHeightToContent(listView2);
		
		// headItem starts as an empty NewsItem2, so the id check leaves the head area alone until
		// an article has been found.
		if ((headItem != null) && (headItem.getId() != null)) {
			showHeadItem(headItem);
		}

		// Every listener below receives this fragment, and all of them are made anew each time
		// onCreateView runs.
		titleButton.setOnClickListener(new MenuButtonClickListener(this));

		searchLayout.setOnClickListener(new FocusEntryClickListener(this));

		commentsLayout.setOnClickListener(new MyFocusClickListener(this));
		listView.setOnItemClickListener(new HotItemClickListener(this));
		listView2.setOnItemClickListener(new FocusItemClickListener(this));

		systemButton.setOnClickListener(new ShowBusinessTabClickListener(this));
		myButton.setOnClickListener(new LoginRequiredClickListener(this));
		commentLayout.setOnClickListener(new BackupChatClick(this));
		shareLayout.setOnClickListener(new BackupBookClick(this));

		refreshScrollView.setOnRefreshListener(new BackupPullDownListener(this));
		refreshScrollView2.setOnRefreshListener(new BackupPullUpListener(this));

		// The second scroll view also gets a touch listener, besides its refresh listener.
		refreshScrollView2.setOnTouchListener(new BackupTouchListener(this));

		return rootView;

	}

	/**
	 * Fills the head area from one item. It hides the ad layout unless the picture URL ends in
	 * .png or .jpg, makes the layout open the item through BackupNewsClick, and sets the title to
	 * the item's id. The background comes from ImageCache, or on a miss from an AsyncImageLoader
	 * that hands the bitmap to BackupBackgroundCallback.
	 */
	void showHeadItem(NewsItem2 item) {
		if (item != null) {
			
			if(!(item.getPicUrl().endsWith(".png") || item.getPicUrl().endsWith(".jpg"))){
				adLayout.setVisibility(View.GONE);
			}
			adLayout.setOnClickListener(new BackupNewsClick(this, item));
			
			// Concatenation with an empty string turns the id into text, so a null id shows as the
			// word null.
			titleText.setText(item.getId() + "");

			if (ImageCache.getInstance(context).hasBitmap(item.getPicUrl())) {

				Bitmap bitmap = ImageCache.getInstance(context).getBitmap(item.getPicUrl());

				adLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));

			} else {
				// The loader is given no view; the bitmap reaches the head area only through
				// BackupBackgroundCallback.
				new AsyncImageLoader(context, null, true, new BackupBackgroundCallback(this))
						.execute(new String[] { item.getPicUrl() });
			}

		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Returns null until onCreateView has inflated the layout, so callers must check the result.
	 */
	public View findHeadView(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * Shows its own loading dialog, then posts the comment query for article id: 20 comments, page
	 * 1, with an empty query type and value. BackupNewsCommentsCallback gets showAll, the context,
	 * the item and that dialog.
	 */
	final void loadComments(Context context, String id,
			boolean showAll, NewsItem2 newsItem) {
		LoadingDialog progressHud = LoadingDialog.createLoadingDialog(context);
		String url = AppConfig.getUrl(context, R.string.getbusinesscommentslist);

		progressHud.show();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("querytype", ""));
		params.add(new BasicNameValuePair("queryvar", ""));
		params.add(new BasicNameValuePair("num", "20"));// 包含20条评论
		params.add(new BasicNameValuePair("page", "1"));

		BackupNewsCommentsCallback webCallback = new BackupNewsCommentsCallback(
				this, showAll, context, newsItem, progressHud);

		new HttpPostTask(context, newsItem, params, webCallback)
				.execute(new String[] { url });
	}

	/**
	 * Does nothing without a network: no dialog is shown and no request is sent. Otherwise it
	 * shows the shared progress dialog and posts the page to the head-hot URL.
	 * BackupHotDataCallback is told which page was asked for.
	 */
	void loadHotList(Context context, Handler handler, int page) {

		boolean hasNet = NetworkUtils.isNetworkAvailable(context);

		if (hasNet) {
			progressDialog.show();

			String url = AppConfig.getUrl(context, R.string.getheadhot);

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("access_token",
			"12345"));
			// The page is sent as decimal text, for example 2 becomes "2".
			params.add(new BasicNameValuePair("page", page + ""));

			BackupHotDataCallback dataCallback = new BackupHotDataCallback(this, page);// 更新头部

			new HttpPostTask(context, handler, params, dataCallback)
					.execute(new String[] { url });
		}

	}

	/**
	 * Shows the shared progress dialog and posts the follow-list request for username and page,
	 * with no network check like the one in loadHotList. FocusLoadCallback receives the page
	 * number.
	 */
	void followUser(Context context, String username,
			int page) {
		progressDialog.show();

		String url = AppConfig.getUrl(context, R.string.getUserBusinessFocus);

		Log.i("temp", "getfouce" + "  username=" + username);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("page", page + ""));
		FocusLoadCallback dataCallback = new FocusLoadCallback(this, page);// 更新列表
		new HttpPostTask(context, null, params, dataCallback)
				.execute(new String[] { url });

	}

	/**
	 * Keeps the given list itself, or a new empty list when given null, so it reflects later
	 * changes to the caller's list. Each item's id is its position.
	 */
	class HotListAdapter extends BaseAdapter {
		List<NewsItem2> items;

		public HotListAdapter(List<NewsItem2> items) {
			if (items == null) {
				this.items = new ArrayList<NewsItem2>();
			} else {
				this.items = items;
			}
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {

			return items.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		/**
		 * Reuses convertView through the HotViewHolder kept in its tag. Each row shows the id as
		 * its name, the author as its info, an empty time and the link rendered as HTML. The logo
		 * appears only for .png or .jpg picture URLs, taken from ImageCache or loaded by an
		 * AsyncImageLoader.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			HotViewHolder holder = null;
			if (convertView == null) {
				holder = new HotViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hot_list_item, null);
				holder.logo = (LinearLayout) convertView
						.findViewById(R.id.hot_list_logo_bg);
				holder.name = (TextView) convertView.findViewById(R.id.hot_list_name);
				holder.infos = (TextView) convertView
						.findViewById(R.id.hot_list_infos);
				holder.content = (TextView) convertView
						.findViewById(R.id.hot_list_content);
				holder.time = (TextView) convertView.findViewById(R.id.hot_list_time);
				convertView.setTag(holder);
			} else {
				holder = (HotViewHolder) convertView.getTag();

			}
			Log.i("hot", "position=================" + position);
			NewsItem2 it = items.get(position);
			holder.name.setText(it.getId());
			holder.infos.setText(it.getAuthor());
			holder.time.setText("");
			holder.content.setText(Html.fromHtml(it.getLink()));// 使超链接生效
			// For example, a URL ending in .jpg shows the logo, while one ending in .gif or an
			// empty URL hides it.
			if(it.getPicUrl().endsWith(".png") || it.getPicUrl().endsWith(".jpg")){
				holder.logo.setVisibility(View.VISIBLE);
				
			if (ImageCache.getInstance(context).hasBitmap(it.getPicUrl())) {

				Bitmap bitmap = ImageCache.getInstance(context).getBitmap(it.getPicUrl());

				holder.logo.setBackgroundDrawable(new BitmapDrawable(bitmap));

			} else {

				// A loader is built on every cache miss, but it runs only when the URL is not
				// already in loadedImageUrls.
				AsyncImageLoader loader = new AsyncImageLoader(context,
						holder.logo, true, new BitmapLoadCallback(this));

				if (!loadedImageUrls.contains(it.getPicUrl())) {
					loader.execute(new String[] { it.getPicUrl() });
				}
			}
			}else{
				holder.logo.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's views so that getView skips findViewById for recycled rows.
	 */
	class HotViewHolder {
		LinearLayout logo;
		TextView name;
		TextView infos;
		TextView content;
		TextView time;

	}

}

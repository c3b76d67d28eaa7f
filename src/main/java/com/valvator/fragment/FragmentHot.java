/*
 * Fragment that shows news categories as a row of radio-button tabs over a ViewPager holding one
 * SearchResultFragment per category. onCreateView inflates the layout and calls loadFocus, which
 * uses the cached "myfoucedata" reply when it is long enough and otherwise posts to the server
 * with HotDataCallback. applyFocusData parses a reply into the shown categories and the static
 * allCategories, then initNav builds the tabs, fragments and adapter, and bindNavListeners wires
 * the pager and radio group. The static needRefresh flag makes onResume fetch from the server
 * instead of the cache. loadComments is a static helper that requests a news item's comments.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.been.HotItem;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.been.SearchResultFragment;
import com.valvator.mipp.been.SyncHorizontalScrollView;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.JsonUtil;
import com.valvator.mipp.util.LoadingDialog;
import com.valvator.mipp.util.HttpPostTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ValidFragment suppression allows the argument constructor; an instance the framework
 * re-creates through the no-argument one takes its context and slidingMenu from MainActivity.
 */
@SuppressLint("ValidFragment")
public class FragmentHot extends Fragment {

	/**
	 * Bundle key under which createFragments stores each page's HotItem.
	 */
	public static final String ARG_KEY = "arg";
	public LinearLayout shareLayout;
	public LinearLayout commentLayout;

	public LinearLayout commentCountLayout;

	private View rootView;
	private Button titleButton;// 标题栏上的按钮
	private ImageView addButton;// 标题栏上的加号按钮
	private LinearLayout searchLayout;
	private RelativeLayout headAdLayout;

	private LayoutInflater inflater;
	Context context;
	/**
	 * Every parsed category, followed or not, rebuilt on each parse; static, so shared by all
	 * instances and readable without one.
	 */
	public static List<HotItem> allCategories = new ArrayList<HotItem>();
	public List<NewsItem2> focusList = new ArrayList<NewsItem2>();
	/**
	 * Only the categories shown as tabs and pages, in tab order; each parse puts the
	 * recommended-news tab first.
	 */
	private List<HotItem> categories = new ArrayList<HotItem>();
	int indicatorLeft = 0;
	private TabFragmentPagerAdapter tabAdapter;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	SlidingMenu slidingMenu;

	/**
	 * Static so other screens can set it; the next onResume then reloads from the server and
	 * clears it.
	 */
	public static boolean needRefresh = false; // 设置是否需要刷新
	@SuppressLint("ValidFragment")
	public FragmentHot(SlidingMenu slidingMenu, FragmentActivity context) {
		this.context = context;
		this.slidingMenu = slidingMenu;// 保存侧边栏对象
	}

	public FragmentHot() {
	}

	/**
	 * The attaching activity replaces any context given to the constructor, so the Activity and
	 * FragmentActivity casts in initNav and createFragments act on the host.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * MainActivity builds its menu after its fragments are restored, so the menu is read here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		slidingMenu = ((MainActivity) getActivity()).menu;
	}

	/**
	 * Created in onCreate, shown when loadFocus goes to the server, and dismissed at the end of
	 * applyFocusData.
	 */
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("hottemp", "hot oncreate  ");
		loadingDialog = LoadingDialog.createLoadingDialog(context);


	}
	/**
	 * onlyCache false forces a server fetch even when a cached reply exists; the flag is cleared
	 * right after so later resumes skip it.
	 */
	@Override
	public void onResume() {
		if (needRefresh) {
			loadFocus(context, AppConfig.userId, 1,false);// 查询关注的条目
			needRefresh = false;
		}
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
	 * The base onCreateView returns null, so the layout is inflated and its views found on each
	 * call. Each call ends in loadFocus with onlyCache true, building tabs from the cache when one
	 * exists and fetching otherwise.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_hot, null);
			titleButton = (Button) rootView.findViewById(R.id.fragment_a_bt);
			headAdLayout = (RelativeLayout) rootView
					.findViewById(R.id.fragment_hot_head_ad_rl);
			searchLayout = (LinearLayout) rootView.findViewById(R.id.search_bt);
			addButton = (ImageView) rootView.findViewById(R.id.add);
			commentLayout = (LinearLayout) rootView
					.findViewById(R.id.activity_news_contans_bt_conment);
			shareLayout = (LinearLayout) rootView
					.findViewById(R.id.activity_news_contans_bt_share);
			commentCountLayout = (LinearLayout) rootView
					.findViewById(R.id.tv_comment);

			findViews(rootView);
		}
		searchLayout.setOnClickListener(new HotBusinessCenterClick(this));
		addButton.setOnClickListener(new HotFocusClick(this));

		commentLayout.setOnClickListener(new HotChatClick(this));
		shareLayout.setOnClickListener(new HotBookClick(this));
		titleButton.setOnClickListener(new HotMenuClick(this));
		loadFocus(context, AppConfig.userId, 1,true);
		return rootView;
	}

	/**
	 * getItemPosition returning POSITION_NONE makes the pager drop and recreate every page on
	 * notifyDataSetChanged, so a new fragment list fully replaces the old one.
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private FragmentManager fragmentManager;
		private ArrayList<Fragment> fragments;

		public TabFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragmentManager = fm;
			this.fragments = fragments;
		}

		/**
		 * Old fragments are removed and the transaction executed at once, before the list swap and
		 * notifyDataSetChanged, so the manager no longer holds them when the pager asks for items
		 * again.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fragmentManager.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * A quarter of the screen width, so four tabs fill the bar; on a 1080-pixel screen each tab
	 * and the indicator are 270 wide.
	 */
	private int tabWidth;

	/**
	 * tabWidth and inflater are set before buildTabs, which uses both. Each call makes a new
	 * fragment list and a new adapter on the activity's fragment manager.
	 */
	private void initNav() {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		tabWidth = dm.widthPixels / 4;
		ViewGroup.LayoutParams lp = navIndicator.getLayoutParams();
		lp.width = tabWidth;
		navIndicator.setLayoutParams(lp);
		navScrollView.setSomeParam(navLayout, navLeft, navRight,
				(Activity) context); // 设置索引》标签头
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildTabs();

		fragments = createFragments();

		tabAdapter = new TabFragmentPagerAdapter(
				((FragmentActivity) context).getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(tabAdapter);

	}

	/**
	 * One SearchResultFragment per category; its arguments carry the HotItem, its id and its
	 * position, so page i shows categories.get(i).
	 */
	private ArrayList<Fragment> createFragments() {
		ArrayList<Fragment> list = new ArrayList<Fragment>();

		for (int i = 0; i < categories.size(); i++) {
			SearchResultFragment f = new SearchResultFragment(
					(Activity) context);
			Bundle args = new Bundle();

			args.putSerializable(ARG_KEY, categories.get(i));
			args.putString("id", categories.get(i).getId());
			args.putInt("index", i);
			f.setArguments(args);

			list.add(f);
		}

		return list;
	}

	private void buildTabs() {
		// Clearing first keeps a repeat build from stacking a second set of tabs.
		navGroup.removeAllViews();
		for (int i = 0; i < categories.size(); i++) {
			RadioButton btn = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);
			if (i == 0)
				btn.setChecked(true);
			// The button id equals its index, the same number as the page built for that category
			// in createFragments.
			btn.setId(i);
			btn.setText(categories.get(i).getTitle());
			btn.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			navGroup.addView(btn);
		}
	}

	/**
	 * The first tab is clicked before the checked-change listener is attached, so that first
	 * selection does not reach the listener. buildTabs has already run in initNav, and
	 * applyFocusData pads categories to at least two, so child 0 exists.
	 */
	private void bindNavListeners() {
		viewPager.setOnPageChangeListener(new HotPageChangeListener(this));

		navGroup.getChildAt(0).performClick();
		navGroup.setOnCheckedChangeListener(new HotCheckedChangeListener(this));
	}

	private void findViews(View view) {
		navLayout = (RelativeLayout) view.findViewById(R.id.rl_nav);
		navScrollView = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
		navGroup = (RadioGroup) view.findViewById(R.id.rg_nav_content);

		navIndicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);

		navLeft = (ImageView) view.findViewById(R.id.iv_nav_left);
		navRight = (ImageView) view.findViewById(R.id.iv_nav_right);

		viewPager = (ViewPager) view.findViewById(R.id.mViewPager);

	}

	private RelativeLayout navLayout;
	RadioGroup navGroup;
	ImageView navIndicator;
	SyncHorizontalScrollView navScrollView;
	private ImageView navLeft;
	private ImageView navRight;
	ViewPager viewPager;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Static, so usable without a fragment instance. Shows a dialog, then posts for page 1 of up
	 * to 20 comments on the given id with empty query fields; news goes to HttpPostTask and, with
	 * showAll, context and the dialog, to NewsCommentsCallback.
	 */
	public static void loadComments(Context context, String id,
			boolean showAll, final NewsItem2 news) {

		final LoadingDialog dialog = LoadingDialog.createLoadingDialog(context);
		String url = AppConfig.getUrl(context, R.string.getbusinesscommentslist);
		dialog.show();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("querytype", ""));
		params.add(new BasicNameValuePair("queryvar", ""));
		params.add(new BasicNameValuePair("num", "" + 20));
		params.add(new BasicNameValuePair("page", "" + 1));
		HttpPostTask task = new HttpPostTask(context, news, params,
				new NewsCommentsCallback(showAll, context, news, dialog));
		task.execute(new String[] { url });
	}

	/**
	 * Filled from the reply's industry and position keys; when a key is missing the exception is
	 * caught and the earlier value stays.
	 */
	String position = "";
	String industry = "";

	/**
	 * The cache is used only when onlyCache is true and it holds more than 10 characters; a
	 * 5-character cache still goes to the server. The server path shows loadingDialog and gives
	 * pagenum to HotDataCallback with this fragment.
	 */
	private void loadFocus(final Context context, String username,
			int pagenum,boolean onlyCache) {
		String data = DataCache.readFile("myfoucedata");
		Logger.log("fouce", "user cache length ="+data.length());
		if(data.length()>10&&onlyCache){
			Logger.log("fouce", "user cache="+data.toString());
			applyFocusData(pagenum, data);
		}else
		{
			loadingDialog.show();
			String url = AppConfig.getUrl(context, R.string.getUserBusinessFocus);
			Logger.log("temp", "getfouce  username=" + username);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("page", "" + pagenum));
			HttpPostTask task = new HttpPostTask(context, null, params,
					new HotDataCallback(FragmentHot.this, pagenum));
			task.execute(new String[] { url });

		}
	}

	final void applyFocusData(int pagenum, Object data) {
		// The reply "reget" skips all processing but the dialog's dismissal. An empty reply falls
		// back to the cached data, and whatever parses is saved back to the cache.
		if (!data.toString().equals("reget")) {
			if (data.toString().equals(""))
				data = DataCache.readFile("myfoucedata");
			// Page 1 means a fresh list, so focus items from earlier pages are dropped.
			if (pagenum == 1)// 是第一页，就清空列表
				focusList.clear();

			Logger.log("temp", "userfouce = " + data.toString().trim());

			String content = data.toString().trim();
			try {
				JSONObject json = null;
				try {
					json = new JSONObject(content);
					DataCache.saveToFile(data.toString(), "myfoucedata");
				} catch (Exception e) {

					e.printStackTrace();
				}
				try {
					industry = json.getString("industry");
					position = json.getString("position");
				} catch (Exception e) {

					e.printStackTrace();
				}
				// A reply without focustype_list yields the empty default array.
				JSONArray focustype = JsonUtil
						.getArray(json, "focustype_list", new JSONArray());

				// Both lists are rebuilt from scratch, starting with the recommended-news tab,
				// which has no id.
				categories.clear();
				allCategories.clear();
				HotItem hot = new HotItem();
				hot.setTitle("热点推荐");
				categories.add(hot);
				allCategories.add(hot);
				// 未登录的情况
				if (!AppConfig.loggedIn) {
					// Signed out, a single placeholder tab with id "0000" follows and the reply's
					// categories are not read.
					HotItem h = new HotItem();
					h.setTitle("我的关注");
					h.setId("0000");
					categories.add(h);
					allCategories.add(h);
				} else
				// 登录
				{
					// Each category goes into allCategories, but only those with is_focus "1"
					// become tabs: for is_focus 1, 0, 1 there are three tabs and four
					// allCategories entries. A missing cate_icon is skipped; any other missing key
					// throws JSONException, caught below, and no tabs are built.
					for (int i = 0; i < focustype.length(); i++) {
						JSONObject item = focustype.getJSONObject(i);
						HotItem h = new HotItem();
						h.setId(item.getString("id"));
						try {
							h.setImage(item.getString("cate_icon"));
						} catch (Exception e) {
							e.printStackTrace();
						}

						h.setTitle(item.getString("cate_name"));
						h.setType(item.getString("is_focus"));
						h.setLink(item.getString("creation_time"));

						if (h.getType().equals("1") || !AppConfig.loggedIn) {
							categories.add(h);// 添加到类型列表
						}
						allCategories.add(h);// 全部标签
					}
				}

				// 建立标签
				if (tabAdapter != null)
					tabAdapter.setFragments(createFragments());
				// With only the recommended tab left, the "0000" placeholder is added so at least
				// two tabs exist; unlike the signed-out case, it is not added to allCategories.
				if (categories.size() == 1) {
					HotItem h = new HotItem();
					h.setTitle("我的关注");
					h.setId("0000");
					categories.add(h);
				}
				initNav();
				bindNavListeners();
			} catch (JSONException e) {
				e.printStackTrace();
			}



		}
		// Not reached when a runtime exception escapes the parse.
		loadingDialog.dismiss();
	}
}

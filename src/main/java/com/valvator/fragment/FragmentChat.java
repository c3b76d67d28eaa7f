/*
 * Fragment with two swipeable pages under two tabs and a sliding cursor: a staggered grid of
 * similar posts (page 0) and a pull-to-refresh list of xianzhi posts (page 1). onCreate requests
 * the first page of both lists through HttpPostTask, handing this fragment to each callback.
 * onCreateView inflates the layout, then runs initCursor, initTabs and initPager in that order,
 * because the page listener copies cursorOffset and the page-1 start branch recolours the tabs.
 * Both lists start from DataCache contents and are public so callbacks and listeners holding the
 * fragment can fill them. Selecting a page also switches the sliding menu's touch mode.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.adapter.SimilarAdapter;
import com.valvator.mipp.adapter.XianZhiAdapter;
import com.valvator.mipp.been.PullToRefreshListView;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.connect.ChatData;
import com.valvator.mipp.connect.ContactInfo;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.LoadingDialog;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The ValidFragment suppression allows the argument constructor; when the framework recreates this
 * fragment it uses the no-arg one, and onCreate and onCreateView take context and slidingMenu from
 * the activity.
 */
@SuppressLint("ValidFragment")
public class FragmentChat extends Fragment {
	public EditText inputField;
	public Button actionButton;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;

	private View rootView;
	private ImageView cursorImage;
	private ImageView searchButton;
	private ImageView editButton;
	private LinearLayout helpLayout;
	/**
	 * Half the screen width in pixels, the cursor's x position under the second tab; on a
	 * 1080-pixel-wide screen it is 540.
	 */
	private int cursorOffset;
	private MyPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TextView firstTab;
	private TextView secondTab;
	private Button titleButton;

	private List<View> pageViews; // viewpager里面的页面
	/**
	 * initXianzhiList replaces this empty list with one from DataCache and hands that same
	 * reference to xianzhiAdapter; initSimilarList does the same for similarItems.
	 */
	public List<ShopDetail> xianzhiItems = new ArrayList<ShopDetail>();
	public List<ShopDetail> similarItems = new ArrayList<ShopDetail>();
	public PullToRefreshListView xianzhiList; // viewpager内的第二个页面
	public PullToRefreshStaggeredGridView similarGrid; // viewpager内的第一个页面

	public SimilarAdapter similarAdapter;// 第一个Adapter
	public XianZhiAdapter xianzhiAdapter;// 第二个Adapter

	public LinearLayout shareLayout;
	public LinearLayout goodLayout;

	public ListView listView;
	private ChatData chatData = new ChatData();
	/**
	 * Start x of the cursor's slide toward page 1; nothing in this class changes it from 0.
	 */
	private int tabIndex = 0;
	/**
	 * Page selected last, which onPageSelected reads so it only animates on a real change of page.
	 */
	int currentPage = 0;
	/**
	 * Moves the first contact whose name equals name to index 0, e.g. [A, B, C] with "C" becomes
	 * [C, A, B]. Returning right after the move keeps the for-each loop from going on over the
	 * list it just changed. With no match the list stays as it was.
	 */
	public void moveChatToTop(String name) {
		for (ContactInfo c : chatData.getList()) {
			if (c.getName().equals(name)) {
				chatData.getList().remove(c);
				chatData.getList().add(0, c);
				return;
			}
		}
	}
	/**
	 * On page 1 the menu's touch is turned off again so horizontal swipes reach the pager. The
	 * grid adapter is told to redraw so changes made to similarItems while paused show up.
	 */
	@Override
	public void onResume() {
		if (viewPager.getCurrentItem() == 1) {
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		similarAdapter.notifyDataSetChanged();
		MenuFragment.menuActive = false;
		MobclickAgent.onPageStart("心声社区");
		super.onResume();
	}

	/**
	 * Set by the argument constructor, or filled in from the activity by onCreate and onCreateView
	 * when the framework used the no-argument one.
	 */
	Context context;
	SlidingMenu slidingMenu;

	public FragmentChat() {
	}

	@SuppressLint("ValidFragment")
	public FragmentChat(SlidingMenu slidingMenu, Context applicationContext) {
		context = applicationContext;
		this.slidingMenu = slidingMenu;
	}

	/**
	 * Page counters for the two lists, both starting at 1; they are package-visible and this class
	 * never changes them.
	 */
	int xianzhiPage = 1;
	int similarPage = 1;
	/**
	 * Both first pages are requested before any view exists. The xianzhi page goes as the string
	 * "1" and the private-zone page as the int 1, matching the loaders' parameter types.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}

		loadXianzhiPage(context, "1");

		loadPrivateZonePage(context, 1);
	}

	/**
	 * Restores full-screen menu dragging, which page 1 and onResume may have turned off, so the
	 * next screen starts with it on.
	 */
	@Override
	public void onPause() {
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		MobclickAgent.onPageEnd("心声社区");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * startOffset copies cursorOffset once, when the listener is built, so it only holds the half
	 * width if initCursor ran first.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int startOffset = cursorOffset;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Slides the cursor between the two tab halves and switches tab colours, search visibility
		 * and menu touch mode. An animation is only built when moving from the other page, which
		 * currentPage holds: initPager sets it to 0 with each new pager.
		 */
		public void onPageSelected(int pos) {
			Animation animation = null; // 动画
			switch (pos) // 根据pos设置tab的选中状态
			{
			case 0:
				// Coming from page 1, the cursor slides from startOffset back to 0, e.g. from 540
				// to 0 on a 1080-pixel screen.
				if (currentPage == 1) {
					animation = new TranslateAnimation(startOffset, 0, 0, 0);
				}
				firstTab.setTextColor(getResources().getColor(
						R.color.fragment_tv_select));
				secondTab.setTextColor(Color.BLACK);
				searchButton.setVisibility(View.GONE);
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				helpLayout.setVisibility(View.VISIBLE);
				AppConfig.similarPageShown = true;
				break;

			case 1:
				// Coming from page 0, the cursor slides from tabIndex, which is 0, to startOffset.
				if (currentPage == 0) {
					animation = new TranslateAnimation(tabIndex, startOffset, 0,
							0);
				}
				// Menu touch is off on page 1 so a sideways swipe pages the pager instead of
				// opening the menu.
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				searchButton.setVisibility(View.VISIBLE);
				secondTab.setTextColor(getResources().getColor(
						R.color.fragment_tv_select));
				firstTab.setTextColor(Color.BLACK);
				helpLayout.setVisibility(View.VISIBLE);
				AppConfig.similarPageShown = false;
				break;
			default:
				slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				break;
			}
			// Recorded before the animation starts so the next selection compares against this
			// page.
			currentPage = pos;
			// Fill-after keeps the cursor at its end position once the 300 ms slide ends instead
			// of snapping back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
	}

	/**
	 * Bound to one page index; a click moves the pager there, and the page listener then updates
	 * cursor and tab colours.
	 */
	public class TabClickListener implements View.OnClickListener // tab的监听器
	{
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * text2 leads to page 0, the similar grid, and text3 to page 1, the xianzhi list.
	 */
	private void initTabs(View view) {
		firstTab = (TextView) view.findViewById(R.id.text2);
		secondTab = (TextView) view.findViewById(R.id.text3);
		firstTab.setOnClickListener(new TabClickListener(0));
		secondTab.setOnClickListener(new TabClickListener(1));
	}

	private void initCursor(View view) {
		cursorImage = (ImageView) view.findViewById(R.id.cursor);
		cursorOffset = ScreenUtil.screenWidth / 2;
	}

	/**
	 * Pages are added in a fixed order, similar grid first and xianzhi list second; these are the
	 * indices the tabs, the listener and onResume use. helpLayout comes from the fragment's root
	 * view, not from a page.
	 */
	private void initPager(View view, LayoutInflater inflater) {
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		View simiView = inflater.inflate(R.layout.chat_layout_simi, null);
		similarGrid = (PullToRefreshStaggeredGridView) simiView
				.findViewById(R.id.simi_lv);
		helpLayout = (LinearLayout) view.findViewById(R.id.control_help);
		initSimilarList();
		pageViews.add(simiView);// simi内容的view
		View xianzhiView = inflater.inflate(R.layout.chat_layout_xianzhi, null);
		xianzhiList = (PullToRefreshListView) xianzhiView
				.findViewById(R.id.xianzhi_lv);
		initXianzhiList();
		pageViews.add(xianzhiView);// 闲置view
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// A new pager and cursor start on page 0, whatever page an earlier view was left on.
		currentPage = 0;
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Value 3 opens the second page with its tab colours and menu touch set here, then resets
		// the flag to 0 so later views open on page 0.
		if (AppConfig.chatPageFlag != 3) {
			viewPager.setCurrentItem(0);
		} else {
			viewPager.setCurrentItem(1);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			secondTab.setTextColor(getResources().getColor(
					R.color.fragment_tv_select));
			firstTab.setTextColor(Color.BLACK);
			AppConfig.chatPageFlag = 0;
		}
	}
	/**
	 * Serves a fixed list of views. instantiateItem returns the view itself, so isViewFromObject
	 * compares by identity; destroyItem only removes the view from the pager and the list keeps it
	 * for re-adding. saveState returns null, so no paging state is saved.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> pageViews;
		public MyPagerAdapter(List<View> page) {
			pageViews = page;
		}
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}
		public void finishUpdate(View arg0) {
		}
		@Override
		public int getCount() {
			return pageViews.size();
		}
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1), 0);
			return pageViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Posts for one page of 8 items; the page string goes both into the request and to
	 * ChatXianzhiCallback. No loading dialog is shown on this path.
	 */
	public void loadXianzhiPage(Context applicationContext, String page) {
		String url = AppConfig.getUrl(applicationContext, R.string.getClairvoyanceList);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", "12345"));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("num", "8"));

		HttpPostTask task = new HttpPostTask(applicationContext, null, params,
				new ChatXianzhiCallback(FragmentChat.this, page));
		task.execute(new String[] { url });
	}

	/**
	 * Posts for one page of 11 private-zone items after showing a loading dialog built from the
	 * context field, not the parameter; the dialog and page number go to ChatSimiCallback with
	 * this fragment.
	 */
	public void loadPrivateZonePage(Context applicationContext,int pagenum) {
		final LoadingDialog dialog = LoadingDialog.createLoadingDialog(context);
		dialog.show();
		Logger.log("temp", "pagenum   = " + pagenum);
		String url = AppConfig.getUrl(applicationContext, R.string.getPrivatezoneList);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", "12345"));
		params.add(new BasicNameValuePair("page", ""+pagenum));
		params.add(new BasicNameValuePair("num", ""+11));
		HttpPostTask task = new HttpPostTask(applicationContext, null, params,
				new ChatSimiCallback(FragmentChat.this, pagenum, dialog));
		task.execute(new String[] { url });
	}

	private void initXianzhiList() {
		xianzhiItems = DataCache.getLimitedPosts(true);
		xianzhiAdapter = new XianZhiAdapter(xianzhiItems, context);
		xianzhiList.getRefreshableView().setAdapter(xianzhiAdapter);
		xianzhiList.setOnRefreshListener(new ChatPullDownListener(FragmentChat.this));
	}

	/**
	 * PULL_FROM_START limits pull-to-refresh to the top, while the loading footer and
	 * ChatScrollLoadListener handle loading more; context must already be set, as onCreate does.
	 */
	private void initSimilarList() {
		similarItems = DataCache.getSimilarPosts(true);
		similarAdapter = new SimilarAdapter(similarItems,context);
		similarGrid.setAdapter(similarAdapter);
		similarAdapter.notifyDataSetChanged();
		similarGrid.setMode(Mode.PULL_FROM_START);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = layoutInflater.inflate(R.layout.layout_loading_footer,
				null);
		similarGrid.getRefreshableView().setFooterView(footer);

		similarGrid
				.setOnRefreshListener(new ChatPullRefreshListener(FragmentChat.this));
		similarGrid.setOnLoadmoreListener(new ChatScrollLoadListener(FragmentChat.this));

	}

	/**
	 * The base Fragment's onCreateView returns null, so each call inflates and wires a fresh
	 * layout. slidingMenu is read from MainActivity first because initPager may use it, and click
	 * listeners are attached after the branch.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (slidingMenu == null) {
			slidingMenu = ((MainActivity) getActivity()).menu;
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_chat, container,
					false);
			titleButton = (Button) rootView.findViewById(R.id.fragment_a_bt);
			searchButton = (ImageView) rootView.findViewById(R.id.search_bt);
			editButton = (ImageView) rootView.findViewById(R.id.edit_bt);
			shareLayout = (LinearLayout)rootView.findViewById(R.id.activity_news_contans_bt_share);
			goodLayout = (LinearLayout)rootView.findViewById(R.id.activity_news_contans_bt_good);

			initCursor(rootView);
			initTabs(rootView);
			initPager(rootView, inflater);
		}
		titleButton.setOnClickListener(new ChatMenuClick(this));
		editButton.setOnClickListener(new ChatPostClick(this));
		searchButton.setOnClickListener(new ChatSearchClick(this));
		shareLayout.setOnClickListener(new ChatBookClick(this));
		goodLayout.setOnClickListener(new ChatHotClick(this));
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}

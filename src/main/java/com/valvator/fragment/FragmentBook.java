/*
 * Shows a reading screen with an auto-scrolling ad gallery, a gallery of the user's collected
 * books and three category lists. onCreate starts two asynchronous POST requests, one for the
 * user's collections and one for the categories. Their answers go to callback objects that hold
 * this fragment. Each adapter wraps a list owned here, and refreshData later refills those lists
 * from DataCache in place. A loading dialog is shown when the fragment is constructed or attached
 * and is dismissed at the end of refreshData. onStart starts a timer that runs AutoScrollTask
 * every refreshPeriod milliseconds, and onPause stops it and clears refreshHandler's pending
 * messages.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.adapter.AdAdapter;
import com.valvator.mipp.adapter.BookGridAdapter;
import com.valvator.mipp.adapter.BookListAdapter;
import com.valvator.mipp.adapter.ItemInfo;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ListViewHelper;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class FragmentBook extends Fragment  {
	/**
	 * Static, so one value is shared by every instance. Set when the user's collection changed
	 * elsewhere (a book collected, a login); onResume then reloads it.
	 */
	public static boolean needRefresh = false;
    private View rootView;
    private Button menuButton;
	private final int modeOne = 1;
	private final int modeTwo = 2;

	private Button searchButton;
	private TextView titleText;
	private List<ItemInfo> adList = new ArrayList<ItemInfo>();
	List<CommentDetail> bookList = new ArrayList<CommentDetail>();
	private List<CommentDetail> firstBooks = new ArrayList<CommentDetail>();
	private List<CommentDetail> secondBooks = new ArrayList<CommentDetail>();
	private List<CommentDetail> thirdBooks = new ArrayList<CommentDetail>();
	
	Context context;
	public SlidingMenu slidingMenu;
	/**
	 * 滚动图相关控件和定时变量
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Milliseconds, used by startTimer as both the first delay and the period, so the first scroll
	 * runs 5 s after onStart and then every 5 s.
	 */
	public int refreshPeriod=5000;
	
	
	public Gallery adGallery;
	public List<ItemInfo> collections;
	public AdAdapter adAdapter;
	/**
	 * 封面图相关控件
	 */
	public Gallery bookGallery;
	public ImageView leftArrow;
	public ImageView rightArrow;
	public BookGridAdapter bookAdapter;
	/**
	 * 第一行列表相关控件
	 */
	public ListView firstList;
	public BookListAdapter firstAdapter;
	// 1，2，3列表按类型显示的Tab按钮：
	public Button listControl1;
	public Button listControl2;
	public Button listControl3;

	/**
	 * 第二行列表相关控件
	 */
	public ListView secondList;
	public BookListAdapter secondAdapter;

	/**
	 * 第三行列表相关控件
	 */
	public ListView thirdList;
	public BookListAdapter thirdAdapter;
	
	public LinearLayout commentButton;
	public LinearLayout goodButton;
	
	int scrollDirection;
	
	@SuppressLint("ValidFragment")
	public FragmentBook(SlidingMenu sm,Context c) {
		context=c;
		slidingMenu=sm;
		// This dialog stays up until refreshData dismisses it.
		loadingDialog = LoadingDialog.createLoadingDialog(context);
		loadingDialog.show();
	}

	/**
	 * For the platform, which re-creates the fragment after a rotation or a restore; onAttach and
	 * onActivityCreated then set what the other constructor is given.
	 */
	public FragmentBook() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Context is null only when the no-argument constructor was used, so the dialog is created
		// just once either way, and refreshData always has one to dismiss.
		if (context == null) {
			context = activity;
			loadingDialog = LoadingDialog.createLoadingDialog(context);
			loadingDialog.show();
		}
	}

	/**
	 * MainActivity builds its menu after its fragments are restored, so the menu is read here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		slidingMenu = ((MainActivity) getActivity()).menu;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("temp", "oncreate");
		// Both calls only start requests; onCreate returns before any answer arrives.
		loadCollections();
		loadCategories();
	}
	
	

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("知书达理");
		if (needRefresh) {
			loadCollections();
			needRefresh = false;
		}
		// Both lists are cleared before the cached items are copied in, so a resume does not add
		// them again.
		adList.clear();
		for (ItemInfo ad : getAdItems()) {
			adList.add(ad);
		}
		// onCreateView runs before onResume, so the adapters exist by now.
		adAdapter.notifyDataSetChanged();
		bookList.clear();
		for (CommentDetail book : getBookList()) {
			bookList.add(book);
		}
		bookAdapter.notifyDataSetChanged();
		Logger.log("temp", "onresume");
		MenuFragment.menuActive=false;// 设置menu为非激活状态
		super.onResume();
	}

	/**
	 * Refills each backing list from the cached data.
	 */
	final void refreshData(){
		adList.clear();
		for (ItemInfo ad : getAdItems()) {
			adList.add(ad);
		}
		adAdapter.notifyDataSetChanged();
		bookList.clear();
		for (CommentDetail book : getBookList()) {
			bookList.add(book);
		}
		bookAdapter.notifyDataSetChanged();
		// Unlike onResume, this also refills the three category lists.
		firstBooks.clear();
		for (CommentDetail book : getFirstBooks()) {
			firstBooks.add(book);
		}
		secondBooks.clear();
		for (CommentDetail book : getSecondBooks()) {
			secondBooks.add(book);
		}
		thirdBooks.clear();
		for (CommentDetail book : getThirdBooks()) {
			thirdBooks.add(book);
		}
		titleText.setFocusable(true);
		titleText.setFocusableInTouchMode(true);
		// The category adapters are notified before the list heights are set, so the helper sees
		// the new item counts.
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
		thirdAdapter.notifyDataSetChanged();
		ListViewHelper.setListViewHeightToContent(firstList);
		ListViewHelper.setListViewHeightToContent(secondList);
		ListViewHelper.setListViewHeightToContent(thirdList);
		// The only place in this class that dismisses the field dialog.
		loadingDialog.dismiss();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log("temp", "oncreateView");
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The default base view is null, so this branch inflates the layout and creates new
		// adapters on each call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_book_bak,
					container, false);

			titleText = (TextView) rootView.findViewById(R.id.title);
			menuButton = (Button) rootView
					.findViewById(R.id.fragment_a_bt);
			searchButton = (Button) rootView.findViewById(R.id.search_bt);
			adGallery=(Gallery)rootView.findViewById(R.id.book_ad_gallery);
			// 封面图表
			bookGallery=(Gallery)rootView.findViewById(R.id.book_list_gv);
			leftArrow=(ImageView)rootView.findViewById(R.id.book_list_left);
			rightArrow=(ImageView)rootView.findViewById(R.id.book_list_right);
			// 文章列表
			firstList = (ListView) rootView.findViewById(R.id.book_lv_1);
			secondList = (ListView) rootView.findViewById(R.id.book_lv_2);
			thirdList = (ListView) rootView.findViewById(R.id.book_lv_3);
			// 列表切换：
			listControl1 = (Button) rootView
					.findViewById(R.id.book_list_control_1);
			listControl2 = (Button) rootView
					.findViewById(R.id.book_list_control_2);
			listControl3 = (Button) rootView
					.findViewById(R.id.book_list_control_3);
			
			// Each adapter wraps a list field directly, so onResume and refreshData must clear and
			// refill these lists in place; assigning a new list would leave the adapter showing
			// the old one.
			adAdapter = new AdAdapter(adList, context);
			adGallery.setAdapter(adAdapter);
			
			bookAdapter = new BookGridAdapter(bookList, context);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			// Margins given to LayoutParams are in pixels.
			lp.setMargins(-260, 0, 44,0);
			bookGallery.setLayoutParams(lp);
			bookGallery.setAdapter(bookAdapter);
			
			
			firstAdapter = new BookListAdapter(firstBooks, context);
			secondAdapter = new BookListAdapter(secondBooks, context);
			thirdAdapter = new BookListAdapter(thirdBooks, context);
			firstList.setAdapter(firstAdapter);
			secondList.setAdapter(secondAdapter);
			thirdList.setAdapter(thirdAdapter);
			ListViewHelper.setListViewHeightToContent(firstList);
			ListViewHelper.setListViewHeightToContent(secondList);
			ListViewHelper.setListViewHeightToContent(thirdList);
			commentButton=(LinearLayout) rootView.findViewById(R.id.activity_news_contans_bt_conment);
			goodButton=(LinearLayout) rootView.findViewById(R.id.activity_news_contans_bt_good);
		}
		// Listeners are bound again on every call, each given this fragment.
		adGallery.setOnItemClickListener(new NoOpItemClickListener(FragmentBook.this));
		// 按钮绑定动作
		menuButton.setOnClickListener(new MenuClickListener(FragmentBook.this));
		commentButton.setOnClickListener(new ChatTabClickListener2(FragmentBook.this));
		goodButton.setOnClickListener(new HotTabClickListener2(FragmentBook.this));
		searchButton.setOnClickListener(new SearchClickListener2(this));
		bookGallery.setOnItemClickListener(new BookGalleryClickListener(FragmentBook.this));
		bookGallery.setOnItemLongClickListener(new BookItemLongClickListener(FragmentBook.this));
		leftArrow.setOnClickListener(new PrevPageClickListener(this));
		rightArrow.setOnClickListener(new NextPageClickListener(this));
		listControl1.setOnClickListener(new ShowTab1ClickListener(FragmentBook.this));
		listControl2.setOnClickListener(new ShowTab2ClickListener(FragmentBook.this));
		listControl3.setOnClickListener(new ShowTab3ClickListener(FragmentBook.this));
		firstList.setOnItemClickListener(new BookFirstListClickListener(FragmentBook.this));
		secondList.setOnItemClickListener(new BookSecondListClickListener(FragmentBook.this));
		thirdList.setOnItemClickListener(new BookThirdListClickListener(FragmentBook.this));
		// Sent only after every view field, adapter and listener above is set.
		loadHandler.sendEmptyMessage(200);
		return rootView;
	}
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
	
	@Override
	public void onStart() {
		startTimer();
		Logger.log("temp", "onstart");
		super.onStart();
	}
		
	@Override
	public void onPause() {
		Logger.log("temp", "onpause");
		stopTimer();
		MobclickAgent.onPageEnd("知书达理");
		super.onPause();
	}
	
	/**
	 * TimerTask runs on the Timer's own background thread, not on the UI thread.
	 */
	private void startTimer() {
		adGallery.setAnimationDuration(1000);
		// A new Timer is made each time, because a cancelled Timer cannot schedule further tasks.
		timer = new Timer();
		timerTask=new AutoScrollTask(FragmentBook.this);
		timer.schedule(timerTask, refreshPeriod, refreshPeriod);
	}

	private void stopTimer() {
		// Fields are nulled so that a second stop does nothing and the next startTimer builds
		// fresh objects.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if(refreshHandler!=null){
			// A null token removes every pending message and posted callback on this handler.
			refreshHandler.removeCallbacksAndMessages(null);
		}
	}
	/**********************DATA ACCESSING****************/
	
    final List<ItemInfo>getAdItems(){
    	return DataCache.getHeadAds();
    }
    
    final List<CommentDetail>getBookList(){
    	return DataCache.getCollectedBooks();
    }
    
    
	/**
	 * POSTs the access token, the user name and the collection id; the result goes to
	 * CollectionDeleteCallback.
	 */
	final void deleteCollection(final String id){
		String requestUrl =AppConfig.getUrl(context, R.string.deleteCollection);
    	List<NameValuePair> data=new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		// The guest name "游客", surrounding spaces ignored, is sent as an empty user name; any
		// other name is sent as it is.
		if(AppConfig.userName.trim().equals("游客")){
			data.add(new BasicNameValuePair("username",""));
		}else{
			data.add(new BasicNameValuePair("username",AppConfig.userName+""));
		}
		data.add(new BasicNameValuePair("id",id));
		HttpPostTask httpPostTask = new HttpPostTask(context, null,data,new CollectionDeleteCallback(FragmentBook.this));
		httpPostTask.execute(new String[]{requestUrl});
    }  
    
    
    private void loadCollections(){
    	String requestUrl =AppConfig.getUrl(context, R.string.getCollectionToUser);
    	List<NameValuePair> data=new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		if(AppConfig.userName.trim().equals("游客")){
			data.add(new BasicNameValuePair("username",""));
		}else{
			data.add(new BasicNameValuePair("username",AppConfig.userName+""));
		}
		HttpPostTask httpPostTask = new HttpPostTask(context, null,data,new CollectionLoadCallback(FragmentBook.this));
		httpPostTask.execute(new String[]{requestUrl});
    }
    
    
    
    /**
     * Sends only the access token; unlike the collection requests, it carries no user name.
     */
    private void loadCategories(){
    	String requestUrl =AppConfig.getUrl(context, R.string.getCategoryTobook);
    	List<NameValuePair> data=new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		HttpPostTask httpPostTask = new HttpPostTask(context, null,data,new CategoryLoadCallback(FragmentBook.this));
		httpPostTask.execute(new String[]{requestUrl});
    }
    
    private List<CommentDetail>getFirstBooks(){
    	return DataCache.getCategoryBooks();
    }
    
    private List<CommentDetail>getSecondBooks(){
    	return DataCache.getSecondCategoryBooks();
    }
    
    
    private List<CommentDetail>getThirdBooks(){
    	return DataCache.getThirdCategoryBooks();
    }
    
    /**
     * Uses its own dialog and the given context rather than the field dialog; that dialog and the
     * book are handed to the callback, and the book's link is sent as the id.
     */
    final void loadBookComments(final Context c,final CommentDetail book){
    	final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(c);
		loadingDialog.show();
		String requestUrl = AppConfig.getUrl(c, R.string.getbookcommentslist);
		List<NameValuePair> data=new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("access_token",AppConfig.accessToken));
		data.add(new BasicNameValuePair("id",book.getLink()));
		HttpPostTask httpPostTask=new HttpPostTask(c,null,data,new BookCommentCallback(FragmentBook.this,book,loadingDialog)); 
        httpPostTask.execute(new String[]{requestUrl});
    }


    /**
     * Field initializers run before any constructor body, so both handlers exist before any
     * lifecycle method.
     */
    Handler refreshHandler=new BookSelectionHandler(FragmentBook.this);
    
    Handler loadHandler=new BookEventHandler(FragmentBook.this);
    
    /**
     * Assigned in the constructor or in onAttach, and dismissed in refreshData.
     */
    LoadingDialog loadingDialog;
}

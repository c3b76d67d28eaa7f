/*
 * Shows a page with an auto-advancing ad gallery, a gallery of collected books and three
 * pull-to-refresh book lists switched by three buttons. onCreate posts requests for the collection
 * and the category books, and their callbacks are given this fragment. loadData copies the cached
 * DataCache lists into the lists the adapters were built on and then notifies the adapters.
 * onCreateView builds the views and attaches listener objects that call back into this fragment.
 * The ad carousel timer is started in onStart and stopped in onPause. Either constructor path must
 * set context before onCreate, since every request builds its URL from it.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.adapter.AdAdapter;
import com.valvator.mipp.adapter.BookGridAdapter;
import com.valvator.mipp.adapter.BookListAdapter;
import com.valvator.mipp.adapter.ItemInfo;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.been.PullToRefreshScrollView;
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

/**
 * Built through a constructor that takes the sliding menu and a context. The platform re-creates
 * it through the no-argument one; onAttach and onActivityCreated then set what the other is given.
 */
@SuppressLint("ValidFragment")
public class FragmentBookBackup extends Fragment {

    /**
     * Static, so one flag is shared by every instance and can be read without one.
     */
    public static boolean needRefresh = false;

    private final int firstMode = 1;
    
    private final int secondMode = 2;
    
    /**
     * Set by the two-argument constructor or, when the fragment is re-created, from MainActivity
     * in onActivityCreated.
     */
    public SlidingMenu slidingMenu;

    private View rootView; // 缓存Fragment view

    private TextView titleView;

    private Button searchButton;

    private Button fragmentButton;

    /**
     * 当前Fragment渲染所用数据
     */
    private List<ItemInfo> adList = new ArrayList<ItemInfo>();

    public List<ItemInfo> adItems;

    /**
     * Package-private list handed to bookGalleryAdapter. loadData and onResume refill it in place
     * rather than replacing it, because the adapter keeps this same list object.
     */
    List<CommentDetail> bookList = new ArrayList<CommentDetail>();

    /**
     * The three lists back bookListAdapter1 to 3, and loadData refills them from the three
     * DataCache category lists.
     */
    private List<CommentDetail> bookItems1 = new ArrayList<CommentDetail>();
    
    private List<CommentDetail> bookItems2 = new ArrayList<CommentDetail>();
    
    private List<CommentDetail> bookItems3 = new ArrayList<CommentDetail>();

    /**
     * Created in startCarousel and cancelled and nulled in stopCarousel. A new Timer is needed on
     * each start because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer carouselTimer;

    private TimerTask carouselTask;

    int scrollDirection;

    int currentPage = 1;

    public Gallery adGallery;

    public Gallery bookGallery;

    public LinearLayout commentLayout;

    public LinearLayout goodLayout;

    public ListView bookListView1;
    
    public ListView bookListView2;
    
    public ListView bookListView3;

    public AdAdapter adAdapter;

    public BookGridAdapter bookGalleryAdapter;

    public BookListAdapter bookListAdapter1;
    
    public BookListAdapter bookListAdapter2;
    
    public BookListAdapter bookListAdapter3;

    public ImageView leftArrow;

    public ImageView rightArrow;

    /**
     * 广告切换频率
     */
    public int adIntervalMs = 5000;

    /**
     * Set by the constructor, or by onAttach when it is still null. Every adapter, dialog and
     * request URL here uses it.
     */
    Context context;

    /**
     * Created together with this fragment; stopCarousel clears its pending messages and callbacks.
     */
    Handler scrollHandler;

    public Button controlButton1;

    public Button controlButton2;
    
    public Button controlButton3;
    
    PullToRefreshScrollView pullRefreshView1;

    ScrollView scrollView1;

    private PullToRefreshScrollView pullRefreshView2;

    ScrollView scrollView2;
    
    private PullToRefreshScrollView pullRefreshView3;

    ScrollView scrollView3;
    
    /**
     * Shown as soon as the context is known, and dismissed by loadData once the data is bound.
     */
    LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog at once, so it is up while the requests from onCreate are pending.
     */
    @SuppressLint("ValidFragment")
    public FragmentBookBackup(SlidingMenu slidingMenu, Context context) {
        this.context = context;
        this.slidingMenu = slidingMenu;
        scrollHandler = new SelectionScrollHandler(this);
        loadingDialog = LoadingDialog.createLoadingDialog(context);
        loadingDialog.show();
        
    }

    /**
     * Leaves context, menu, handler and dialog null for onAttach and onActivityCreated to fill.
     */
    public FragmentBookBackup() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A null context means the no-argument constructor was used. The activity then gets the
        // same handler and dialog setup that the other constructor does.
        if (context == null) {
            context = activity;
            scrollHandler = new SelectionScrollHandler(this);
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

    /**
     * The collection and the category books are requested as soon as the fragment is created,
     * before any view exists; a constructor or onAttach has already set context.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("temp", "oncreate");
        loadCollection();
        loadCategoryBooks(1);

    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("知书达理"); // 统计页面
        // Both lists are cleared before the cached items are copied in, so a resume does not add
        // them again.
        adList.clear();
        for (ItemInfo ad : getAdItems()) {
            adList.add(ad);
        }
        // The adapter was built in onCreateView, which runs before onResume, so it is not null
        // here.
        adAdapter.notifyDataSetChanged();

        bookList.clear();

        for (CommentDetail book : getBooks()) {
            bookList.add(book);
        }

        this.bookGalleryAdapter.notifyDataSetChanged();

        Log.i("temp", "onresume");
        // This fragment sets the shared flag to false, while the business fragment sets it to true
        // in its own onResume.
        MenuFragment.menuActive = false;
        
        super.onResume();

    }

    /**
     * Refills every list backing the adapters from the cached lists, notifies the adapters, then
     * resizes the list views.
     */
    final void loadData() {
        // The adapters hold references to adList, bookList and bookItems1 to 3, so each list is
        // cleared and refilled in place. Assigning a new list would leave an adapter showing the
        // old one.
        adList.clear();
        for (ItemInfo ad : getAdItems()) {
            adList.add(ad);
        }
        adAdapter.notifyDataSetChanged();

        bookList.clear();
        for (CommentDetail book : getBooks()) {
            bookList.add(book);
        }
        
        this.bookGalleryAdapter.notifyDataSetChanged();

        bookItems1.clear();
        for (CommentDetail book : getBookListOne()) {
            bookItems1.add(book);
        }
        bookItems2.clear();
        for (CommentDetail book : getBookListTwo()) {
            bookItems2.add(book);
        }
        bookItems3.clear();
        for (CommentDetail book : getBookListThree()) {
            bookItems3.add(book);
        }
        
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        bookListAdapter1.notifyDataSetChanged();
        bookListAdapter2.notifyDataSetChanged();
        bookListAdapter3.notifyDataSetChanged();

        // Heights are recomputed after the adapters change, since they depend on how many items
        // each list now holds.
        ListViewHelper.setListViewHeightToContent(bookListView1);
        ListViewHelper.setListViewHeightToContent(bookListView2);
        ListViewHelper.setListViewHeightToContent(bookListView3);

        // The dialog is dismissed only if still showing, so later loadData calls leave it alone.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("temp", "oncreateView");
        // The views are built only when rootView is null. The listeners below are attached outside
        // that block, so they are set again on every call.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_book, container, false);
            pullRefreshView1 = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview1);
            scrollView1 = pullRefreshView1.getRefreshableView();
            // Each scroll view gets its own inflated copy of layout_book_list, so the three
            // lookups of book_lv_1 below, each made on its own copy, yield three separate
            // ListViews.
            View view1 = inflater.inflate(R.layout.layout_book_list, null);
            scrollView1.addView(view1);
            
            pullRefreshView2 = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview2);
            scrollView2 = pullRefreshView2.getRefreshableView();
            View view2 = inflater.inflate(R.layout.layout_book_list, null);
            scrollView2.addView(view2);
            
            pullRefreshView3 = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview3);
            scrollView3 = pullRefreshView3.getRefreshableView();
            View view3 = inflater.inflate(R.layout.layout_book_list, null);
            scrollView3.addView(view3);
            
            titleView = (TextView) rootView.findViewById(R.id.title);
            fragmentButton = (Button) rootView.findViewById(R.id.fragment_a_bt);
            searchButton = (Button) rootView.findViewById(R.id.search_bt);
            adGallery = (Gallery) rootView.findViewById(R.id.book_ad_gallery);
            bookGallery = (Gallery) rootView.findViewById(R.id.book_list_gv);

            leftArrow = (ImageView) rootView.findViewById(R.id.book_list_left);
            rightArrow = (ImageView) rootView.findViewById(R.id.book_list_right);
            bookListView1 = (ListView) view1.findViewById(R.id.book_lv_1);
            bookListView2 = (ListView) view2.findViewById(R.id.book_lv_1);
            bookListView3 = (ListView) view3.findViewById(R.id.book_lv_1);
            controlButton1 = (Button) rootView.findViewById(R.id.book_list_control_1);
            controlButton2 = (Button) rootView.findViewById(R.id.book_list_control_2);
            controlButton3 = (Button) rootView.findViewById(R.id.book_list_control_3);
            
            adAdapter = new AdAdapter(adList, context);
            adGallery.setAdapter(adAdapter);
            
            bookGalleryAdapter = new BookGridAdapter(bookList, context);
            
            RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Margins are in pixels: the gallery starts 260 px left of its parent's left edge and
            // stops 44 px short of the right edge.
            relaParams.setMargins(-260, 0, 44, 0);
            bookGallery.setLayoutParams(relaParams);
            
            bookGallery.setAdapter(bookGalleryAdapter);
            
            bookListAdapter1 = new BookListAdapter(bookItems1, context);
            bookListAdapter2 = new BookListAdapter(bookItems2, context);
            bookListAdapter3 = new BookListAdapter(bookItems3, context);

            bookListView1.setAdapter(bookListAdapter1);
            bookListView2.setAdapter(bookListAdapter2);
            bookListView3.setAdapter(bookListAdapter3);

            // Heights are set here while the lists are still empty, and again in loadData once
            // they hold items.
            ListViewHelper.setListViewHeightToContent(bookListView1);
            ListViewHelper.setListViewHeightToContent(bookListView2);
            ListViewHelper.setListViewHeightToContent(bookListView3);

            commentLayout = (LinearLayout) rootView.findViewById(R.id.activity_news_contans_bt_conment);
            goodLayout = (LinearLayout) rootView.findViewById(R.id.activity_news_contans_bt_good);

        }
        

        // Every listener is constructed with this fragment, which lets it reach the fragment's
        // fields and methods.
        pullRefreshView1.setOnRefreshListener(new BackupLoadMoreListener(this));
        adGallery.setOnItemClickListener(new EmptyItemClickListener(this));
        
        fragmentButton.setOnClickListener(new ShowMenuClickListener(this));
        commentLayout.setOnClickListener(new ChatTabClickListener(this));
        goodLayout.setOnClickListener(new HotTabClickListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));
        bookGallery.setOnItemClickListener(new BookItemClickListener(this));
        bookGallery.setOnItemLongClickListener(new BookLongClickListener(this));
        
        leftArrow.setOnClickListener(new BackupPrevPageClickListener(this));
        rightArrow.setOnClickListener(new BackupNextPageClickListener(this));
        
        controlButton1.setOnClickListener(new BackupTabOneListener(this));
        controlButton2.setOnClickListener(new BackupTabTwoListener(this));
        controlButton3.setOnClickListener(new BackupTabThreeListener(this));

        bookListView1.setOnItemClickListener(new BackupFirstListClickListener(this));
        bookListView2.setOnItemClickListener(new BackupSecondListClickListener(this));
        bookListView3.setOnItemClickListener(new BackupThirdListClickListener(this));
        
        // Message 200 is sent to startHandler each time the view is created. startHandler is a
        // field initialiser, so it exists before either constructor body runs.
        startHandler.sendEmptyMessage(200);
        
        return rootView;
    }
    
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts the carousel before the base onStart; onPause stops it, so the timer runs from start
     * until pause.
     */
    public void onStart() {
        startCarousel();
        Log.i("temp", "onstart");
        super.onStart();
    }

    public void onPause() {
        Log.i("temp", "onpause");
        stopCarousel();
        MobclickAgent.onPageEnd("知书达理");
        super.onPause();
    }

    private void startCarousel() {
        // Each gallery transition is animated over one second.
        adGallery.setAnimationDuration(1000);
        carouselTimer = new Timer();
        carouselTask = new BackupRefreshTask(this);
        // The first run comes after adIntervalMs and later runs follow every adIntervalMs. With
        // 5000, the first tick is 5 s after start and then one every 5 s. The task runs on the
        // timer's own thread.
        carouselTimer.schedule(carouselTask, adIntervalMs, adIntervalMs);
    }

    /**
     * Each piece is checked for null and nulled after it is cancelled, so calling this twice, or
     * before startCarousel, does nothing more. Pending messages are removed so nothing queued on
     * scrollHandler runs after the pause.
     */
    private void stopCarousel() {
        if (carouselTimer != null) {
            carouselTimer.cancel();
            carouselTimer = null;
        }

        if (carouselTask != null) {
            carouselTask.cancel();
            carouselTask = null;
        }

        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the cached list itself; callers copy its items into adList instead of keeping it.
     */
    final List<ItemInfo> getAdItems() {
        return DataCache.getHeadAds();
    }

    final List<CommentDetail> getBooks() {
        return DataCache.getCollectedBooks();
    }

    /**
     * Posts the access token, the user name and the book id. A user name equal to 游客 after
     * trimming is sent as an empty string. The reply goes to DeleteBookCallback together with this
     * fragment.
     */
    void deleteCollection(String id) {
        String url = AppConfig.getUrl(context, R.string.deleteCollection);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        if (AppConfig.userName.trim().equals("游客")) {
            parameters.add(new BasicNameValuePair("username", ""));
        } else {
            parameters.add(new BasicNameValuePair("username", "" + AppConfig.userName));
        }
        
        parameters.add(new BasicNameValuePair("id", id));
        new HttpPostTask(context, null, parameters, new DeleteBookCallback(this)).execute(new String[] { url });
    }

    /**
     * Uses the same token and user-name rules as deleteCollection but sends no id;
     * CollectionCallback receives the reply.
     */
    private void loadCollection() {
        String url = AppConfig.getUrl(context, R.string.getCollectionToUser);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        if (AppConfig.userName.trim().equals("游客")) {
            parameters.add(new BasicNameValuePair("username", ""));
        } else {
            parameters.add(new BasicNameValuePair("username", "" + AppConfig.userName));
        }
        new HttpPostTask(context, null, parameters, new CollectionCallback(this)).execute(new String[] { url });
    }
    
    /**
     * Only the access token is sent; CategoryCallback handles the reply.
     */
    void loadCategoryBooks(int page) {
        String url = AppConfig.getUrl(context, R.string.getCategoryTobook);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        
        new HttpPostTask(context, null, parameters, new CategoryCallback(this)).execute(new String[] { url });
    }

    /**
     * The three getters map the lists to DataCache's first, second and third category lists, in
     * that order.
     */
    private List<CommentDetail> getBookListOne() {
        return DataCache.getCategoryBooks();
    }

    private List<CommentDetail> getBookListTwo() {
        return DataCache.getSecondCategoryBooks();
    }
    
    private List<CommentDetail> getBookListThree() {
        return DataCache.getThirdCategoryBooks();
    }

    /**
     * Shows a separate dialog on the given context and passes it, with the comment, to
     * CommentsCallback. The comment's link is sent as the id.
     */
    final void loadComments(Context mContext, final CommentDetail comment) {
        final LoadingDialog dialog = LoadingDialog.createLoadingDialog(mContext);
        dialog.show();
        final String requestUrl = AppConfig.getUrl(mContext, R.string.getbookcommentslist);

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        parameters.add(new BasicNameValuePair("id", comment.getLink()));
        // 采用异步加载评论
        new HttpPostTask(mContext, null, parameters, new CommentsCallback(this, comment, dialog)).execute(new String[] { requestUrl });
    }

    /**
     * Built while the instance is initialised, before either constructor body runs.
     */
    Handler startHandler = new BackupHandler(this);

}

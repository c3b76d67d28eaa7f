/*
 * One tab page. onCreate reads the tab's HotItem and index from the arguments. onCreateView either
 * shows a placeholder view or puts layout_new_contans inside a PullToRefreshScrollView and starts
 * loading page 1. Requests go out through HttpPostTask. HotDataCallback and BusinessDataCallback
 * receive the page number, and for business lists the category id as well. HotListAdapter reads
 * hotList directly, and bindHeadAd fills the ad area from one item.
 */
package com.valvator.mipp.been;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.R;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.AsyncImageTask;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.ListViewHelper;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 头条热点的一个标签页：第 0 页是热点推荐（getheadhot），其他页是该分类的商家列表（getbusinesslist）。
 * 第 1 页的第 0 条做头部广告，其余进列表；下拉刷新第 1 页，上拉加载下一页。
 */
@SuppressLint("ValidFragment")
public class SearchResultFragment extends Fragment {

	/**
	 * Set by the one-argument constructor or, failing that, in onCreate from getActivity. Every
	 * load and image call uses it.
	 */
	Context context;
	/**
	 * Given to HttpPostTask only by the hot-data request; loadBusinessList passes null instead.
	 */
	Handler handler = new ResultHandler(this);
	LoadingDialog progressDialog;
	PullToRefreshScrollView pullRefreshView;
	ListView listView;
	BaseAdapter adapter;
	View adHeadLayout;// 广告
	private TextView adTitle;// 广告标题

	/**
	 * HotListAdapter reads this list on every getCount and getView call, so it is all the list
	 * shows.
	 */
	List<NewsItem2> hotList = new ArrayList<NewsItem2>();// 列表显示的条目
	List<NewsItem2> dataList = new ArrayList<NewsItem2>();
	List<NewsItem2> businessList = new ArrayList<NewsItem2>();

	int index;// 标签序号
	/**
	 * Reset to 1 each time the view is rebuilt; the refresh path decides later pages.
	 */
	int page = 1;
	HotItem item;// 标签对应的分类

	@SuppressLint("ValidFragment")
	public SearchResultFragment(Activity activity) {
		this.context = activity;
	}

	/** The platform re-creates a page through this one; onCreate then takes the activity as context. */
	public SearchResultFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the platform re-creates the fragment through the no-argument constructor, context
		// is still null here. The fragment is attached by onCreate, so getActivity supplies it.
		if (context == null) {
			context = getActivity();
		}
		// Arguments must be set, or this throws. A missing "index" reads as 0, which selects the
		// hot feed.
		item = (HotItem) getArguments().getSerializable(FragmentHot.ARG_KEY);
		index = getArguments().getInt("index");
		progressDialog = LoadingDialog.createLoadingDialog(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hot_item, null);
		pullRefreshView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.pull_refresh_scrollview);
		// "我的关注"占位标签（id 0000）：没有列表，点击进入关注设置
		if ("0000".equals(item.getId())) {
			// Returning early leaves listView, adapter and adHeadLayout null for this tab, so
			// bindHeadAd and the loaders must not run for it.
			View addView = rootView.findViewById(R.id.show_icon);
			addView.setVisibility(View.VISIBLE);
			addView.setOnClickListener(new ShowFavoritesClickListener(this));
			pullRefreshView.setVisibility(View.GONE);
			return rootView;
		}
		View view = inflater.inflate(R.layout.layout_new_contans, null);
		// A ScrollView holds a single direct child, so this inflated layout is the only content it
		// gets.
		pullRefreshView.getRefreshableView().addView(view);
		listView = (ListView) view.findViewById(R.id.pull_refresh_list);
		adHeadLayout = view.findViewById(R.id.fragment_hot_head_ad_rl);
		adTitle = (TextView) view.findViewById(R.id.hot_ll_11_tv_title);

		adapter = new HotListAdapter();
		listView.setAdapter(adapter);
		ListViewHelper.setListViewHeightToContent(listView);
		listView.setOnItemClickListener(new ItemClickListener(this));
		pullRefreshView.setOnRefreshListener(new RefreshListener(this));

		// 视图重建时也从第 1 页重新加载
		page = 1;
		// Tab 0 asks for the hot feed. Every other tab asks for the business list of its HotItem's
		// id.
		if (index == 0) {
			loadHotData(context, handler, 1);
		} else {
			loadBusinessList(context, item.getId(), 1);
		}
		return rootView;
	}

	/**
	 * 头部广告：标题、点击打开评论，图片 .png/.jpg 时从缓存或网络加载，否则用内置图片.
	 */
	void bindHeadAd(NewsItem2 data) {
		adHeadLayout.setOnClickListener(new NewsClickListener(this, data));
		// Concatenation turns a null id into the text "null".
		adTitle.setText(data.getId() + "");
		// getPicUrl must not be null. endsWith is case-sensitive, so "a.JPG" falls through to the
		// built-in center_ad image.
		if (data.getPicUrl().endsWith(".png") || data.getPicUrl().endsWith(".jpg")) {
			if (ImageCache.getInstance(context).hasBitmap(data.getPicUrl())) {
				Bitmap bitmap = ImageCache.getInstance(context).getBitmap(data.getPicUrl());
				adHeadLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				new AsyncImageLoader(context, null, true, new ImageLoadListener(this))
						.execute(data.getPicUrl());
			}
		} else {
			adHeadLayout.setBackgroundResource(R.drawable.center_ad);
		}
	}

	/**
	 * 热点推荐，page 为 1 时替换列表，否则追加.
	 */
	void loadHotData(Context context, Handler handler, int page) {
		// The dialog is shown here, and nothing in this method hides it.
		progressDialog.show();
		String url = AppConfig.getUrl(context, R.string.getheadhot);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("page", page + ""));
		// The callback receives page so it knows which page this response belongs to.
		new HttpPostTask(context, handler, params, new HotDataCallback(this, page))
				.execute(url);
	}

	/**
	 * 分类的商家列表，page 为 1 时替换列表，否则追加.
	 */
	void loadBusinessList(Context context, String categoryId, int page) {
		progressDialog.show();
		String url = AppConfig.getUrl(context, R.string.getbusinesslist);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("page", "" + page));
		params.add(new BasicNameValuePair("querytype", ""));
		params.add(new BasicNameValuePair("queryvar", ""));
		params.add(new BasicNameValuePair("category_id", categoryId));
		new HttpPostTask(context, null, params,
				new BusinessDataCallback(this, page, categoryId)).execute(url);
	}

	/**
	 * 列表行（hot_list_item），数据直接取 hotList.
	 */
	class HotListAdapter extends BaseAdapter {

		public int getCount() {
			return hotList.size();
		}

		public Object getItem(int position) {
			return hotList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every row property is set on every call. For example, logo is
			// set VISIBLE or GONE each time, so a reused row never keeps the previous item's
			// state.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hot_list_item, null);
			}
			NewsItem2 it = hotList.get(position);
			LinearLayout logo = (LinearLayout) convertView.findViewById(R.id.hot_list_logo_bg);
			((TextView) convertView.findViewById(R.id.hot_list_name)).setText(it.getId());
			((TextView) convertView.findViewById(R.id.hot_list_infos)).setText(it.getAuthor());
			((TextView) convertView.findViewById(R.id.hot_list_time)).setText("");
			((TextView) convertView.findViewById(R.id.hot_list_content)).setText(Html.fromHtml(it.getLink()));
			if (it.getPicUrl().endsWith(".png") || it.getPicUrl().endsWith(".jpg")) {
				logo.setVisibility(View.VISIBLE);
				if (ImageCache.getInstance(context).hasBitmap(it.getPicUrl())) {
					logo.setBackgroundDrawable(new BitmapDrawable(
							ImageCache.getInstance(context).getBitmap(it.getPicUrl())));
				} else {
					new AsyncImageLoader(context, logo, true, new LogoCallback()).execute(it.getPicUrl());
				}
			} else {
				logo.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 行图片加载完成后设为 param（行的 LinearLayout）的背景，失败则隐藏.
	 */
	class LogoCallback implements AsyncImageTask.ImageResultCallback {
		/**
		 * param is cast to LinearLayout, so any other type throws ClassCastException. A null
		 * result hides the logo instead of leaving it empty.
		 */
		public void onResult(Object result, Object param) {
			if (result == null) {
				((LinearLayout) param).setVisibility(View.GONE);
			} else {
				((LinearLayout) param).setBackgroundDrawable(new BitmapDrawable((Bitmap) result));
			}
		}
	}
}

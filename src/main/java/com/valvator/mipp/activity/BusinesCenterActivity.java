/*
 * Shows a business directory: a banner image, three fixed category slots and a grid of the
 * remaining categories. onCreate shows a loading dialog, finds the views and posts a request for
 * the category list, whose response goes to BusinessCategoryResponseListener. initData points
 * categories at the cached list from DataCache and fills the grid data. initView2 then wires the
 * listeners, fills the three slots and loads their icons and the banner from ImageCache or over
 * the network. initData must run before initView2, because only initData gives categories any
 * entries. getBusinessDate posts a second request for the businesses of one category, answered
 * through BusinessDataResponseListener with that category's label and id.
 */
package com.valvator.mipp.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.Category;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.AsyncImageTask;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BusinesCenterActivity extends Activity {
	Context mCtx;

	/**
	 * Categories from index 3 on, backing the grid; only initData fills it.
	 */
	ArrayList<Category> lists = new ArrayList<Category>();
	/**
	 * Starts empty, so if initView2 runs before initData it finds nothing and only dismisses the
	 * dialog.
	 */
	ArrayList<Category> categories = new ArrayList<Category>();
	private GridView gv;
	private ImageView back;
	BusinessItemAdapter adapter;
	private TextView tv1, tv2, tv3;
	private LinearLayout pic1, pic2, pic3;
	LoadingDialog loadingDialog;
	Handler handler = new BusinessDataHandler(this);

	LinearLayout searchBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_business_new);
		mCtx = this;
		// The dialog stays up until initView2 finishes, with or without categories.
		loadingDialog = LoadingDialog.createLoadingDialog(mCtx);
		loadingDialog.show();
		initView();
		getBusinessTypeDate(mCtx);
	}

	/**
	 * The adapter is attached while lists is still empty, so the grid shows nothing until lists
	 * holds categories.
	 */
	private void initView() {
		back = (ImageView) this.findViewById(R.id.activity_suggest_back);
		big_pic = (ImageView) this.findViewById(R.id.business_big_pic);
		pic1 = (LinearLayout) this.findViewById(R.id.business_center_1);
		pic2 = (LinearLayout) this.findViewById(R.id.business_center_2);
		pic3 = (LinearLayout) this.findViewById(R.id.business_center_3);
		picsrc1 = (ImageView) this.findViewById(R.id.business_center_1_1);
		picsrc2 = (ImageView) this.findViewById(R.id.business_center_2_1);
		picsrc3 = (ImageView) this.findViewById(R.id.business_center_3_1);
		tv1 = (TextView) this.findViewById(R.id.bus_tv_1);
		tv2 = (TextView) this.findViewById(R.id.bus_tv_2);
		tv3 = (TextView) this.findViewById(R.id.bus_tv_3);
		gv = (GridView) this.findViewById(R.id.business_gv);
		searchBt = (LinearLayout) this.findViewById(R.id.search_bt);
		adapter = new BusinessItemAdapter();
		gv.setAdapter(adapter);
	}

	ImageView big_pic;
	ImageView picsrc1;
	ImageView picsrc2;
	ImageView picsrc3;

	/**
	 * 分类数据返回后，设置监听并加载大图和前三个分类的图标
	 */
	final void initView2() {
		// The back, grid and search listeners are bound even when no categories arrived. The
		// banner and slot 1 get listeners only when there is data, and slots 2 and 3 only when
		// that many categories exist. With data, the dialog is dismissed right after the image
		// loads start, not when they finish.
		back.setOnClickListener(new BusinessBackClickListener(this));
		gv.setOnItemClickListener(new BusinessItemClickListener(this));
		searchBt.setOnClickListener(new BackClickListener(this));
		if (categories.size() == 0) {
			loadingDialog.dismiss();
			return;
		}
		big_pic.setOnClickListener(new NoOpClickListener(this));
		// With one or two entries only that many fixed slots are filled; the others stay empty.
		tv1.setText(categories.get(0).getLabel() + "");
		if (categories.size() > 1) {
			tv2.setText(categories.get(1).getLabel() + "");
		}
		if (categories.size() > 2) {
			tv3.setText(categories.get(2).getLabel() + "");
		}
		pic1.setOnClickListener(new FirstBusinessClickListener(this));
		if (categories.size() > 1) {
			pic2.setOnClickListener(new SecondBusinessClickListener(this));
		}
		if (categories.size() > 2) {
			pic3.setOnClickListener(new ThirdBusinessClickListener(this));
		}
		Bitmap bitmap;
		// 获取大图
		if (categories.size() != 0) {

			// The large banner URL is the image address (name field) of the cached business ad.
			String bigPicUrl = DataCache.getBusinessAd().getName();

			if (ImageCache.getInstance(mCtx).hasBitmap(bigPicUrl)) {
				bitmap = ImageCache.getInstance(mCtx).getBitmap(bigPicUrl);
				big_pic.setBackgroundDrawable(new BitmapDrawable(bitmap));

			} else {
				// Each loader here is given no image view; its callback sets the bitmap itself, as
				// the banner's background or as the slot's image.
				new AsyncImageLoader(mCtx, null, true, new AsyncImageTask.ImageResultCallback() {
					@Override
					public void onResult(Object result, Object param) {
						Bitmap image = (Bitmap) result;
						big_pic.setBackgroundDrawable(new BitmapDrawable(image));
					}
				}).execute(bigPicUrl);
			}

			// 加载左边的小图
			if (ImageCache.getInstance(mCtx).hasBitmap(categories.get(0).getIcon())) {
				bitmap = ImageCache.getInstance(mCtx).getBitmap(categories.get(0).getIcon());
				picsrc1.setImageBitmap(bitmap);
			} else {
				new AsyncImageLoader(mCtx, null, true, new AsyncImageTask.ImageResultCallback() {

					@Override
					public void onResult(Object result, Object param) {
						Bitmap image = (Bitmap) result;
						picsrc1.setImageBitmap(image);
					}
				}).execute(categories.get(0).getIcon());
			}

			// 加载中间一级分类的图标
			if (categories.size() > 1) {
				if (ImageCache.getInstance(mCtx).hasBitmap(categories.get(1).getIcon())) {
					bitmap = ImageCache.getInstance(mCtx).getBitmap(categories.get(1).getIcon());
					picsrc2.setImageBitmap(bitmap);
				} else {
					new AsyncImageLoader(mCtx, null, true, new AsyncImageTask.ImageResultCallback() {
						@Override
						public void onResult(Object result, Object param) {
							Bitmap image = (Bitmap) result;
							picsrc2.setImageBitmap(image);
						}
					}).execute(categories.get(1).getIcon());
				}
			}
			// 加载右边的小图
			if (categories.size() > 2) {
				if (ImageCache.getInstance(mCtx).hasBitmap(categories.get(2).getIcon())) {
					bitmap = ImageCache.getInstance(mCtx).getBitmap(categories.get(2).getIcon());
					picsrc3.setImageBitmap(bitmap);
				} else {
					new AsyncImageLoader(mCtx, null, true, new AsyncImageTask.ImageResultCallback() {
						@Override
						public void onResult(Object result, Object param) {
							Bitmap image = (Bitmap) result;
							picsrc3.setImageBitmap(image);
						}
					}).execute(categories.get(2).getIcon());
				}
			}
			loadingDialog.dismiss();
		}
	}

	/**
	 * 请求指定分类下的商家列表
	 */
	final void getBusinessDate(Context mCtx, String label, String categoryId) {
		// Shows the loading dialog and posts page 1 of the business list for categoryId, with
		// empty query fields. The label and id are handed to the response listener.
		String url = AppConfig.getUrl(mCtx, R.string.getbusinesslist);
		loadingDialog.show();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		paramsList.add(new BasicNameValuePair("page", "1"));
		paramsList.add(new BasicNameValuePair("querytype", ""));
		paramsList.add(new BasicNameValuePair("queryvar", ""));
		paramsList.add(new BasicNameValuePair("category_id", categoryId));

		new HttpPostTask(mCtx, null, paramsList, new BusinessDataResponseListener(this, label, categoryId)).execute(url);

	}

	/**
	 * 为UI提供数据
	 */
	final void initData() {
		// categories now refers to the shared cached list rather than a copy. Only entries from index 3
		// on go to the grid. For example, 10 categories gives 7 grid items.
		lists.clear();
		// The cast needs DataCache.getCategories to return an ArrayList, or a ClassCastException
		// is thrown. lists is cleared just before this so that a repeated call does not add the
		// grid entries twice.
		categories = (ArrayList<Category>) DataCache.getCategories();
		for (int i = 3; i < categories.size(); i++) {
			lists.add(categories.get(i));
		}
	}

	/**
	 * Posts page 1 of the category list with empty query fields; the dialog already shown in
	 * onCreate is shown again here.
	 */
	private void getBusinessTypeDate(Context mCtx) {
		String url = AppConfig.getUrl(mCtx, R.string.getbusinesscategorylist);
		loadingDialog.show();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		paramsList.add(new BasicNameValuePair("page", "1"));
		paramsList.add(new BasicNameValuePair("querytype", ""));
		paramsList.add(new BasicNameValuePair("queryvar", ""));
		new HttpPostTask(mCtx, null, paramsList, new BusinessCategoryResponseListener(this)).execute(url);
	}

	/**
	 * Grid adapter over lists, which holds the categories after the first three. Each item id is
	 * simply its position.
	 */
	class BusinessItemAdapter extends BaseAdapter {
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
		public View getView(int position, View converView, ViewGroup parent) {
			BusinessItemHolder holder = null;
			if (converView == null) {
				// A new row is inflated without a parent and its views are kept in a holder, so a
				// recycled row skips findViewById.
				converView = LayoutInflater.from(mCtx).inflate(R.layout.business_item, null);
				holder = new BusinessItemHolder();
				holder.logo = (ImageView) converView.findViewById(R.id.business_item_logo);
				holder.name = (TextView) converView.findViewById(R.id.business_item_name);
				converView.setTag(holder);
			} else {
				holder = (BusinessItemHolder) converView.getTag();
			}
			// Text and image are bound on every call, so a recycled convertView shows its new item;
			// the logo is tagged with the icon it waits for, so the loader drops a late icon of its old item.
			final Category item = lists.get(position);
			holder.name.setText(item.getLabel() + "");
			holder.logo.setTag(item.getIcon());

			if (ImageCache.getInstance(mCtx).hasBitmap(item.getIcon())) {
				Bitmap bitmap = ImageCache.getInstance(mCtx).getBitmap(item.getIcon());
				holder.logo.setImageBitmap(bitmap);
			} else {
				final ImageView logo = holder.logo;
				// The old bitmap is cleared first, so a recycled row shows no previous icon while
				// the new one loads.
				logo.setImageBitmap(null);
				new AsyncImageLoader(mCtx, holder.logo, true, new AsyncImageTask.ImageResultCallback() {
					@Override
					public void onResult(Object result, Object param) {
						logo.setImageBitmap((Bitmap) result);
						// The icon fades in from transparent to opaque over 500 ms.
						logo.setAlpha(0F);
						ObjectAnimator alpha = ObjectAnimator.ofFloat(logo, "alpha", 0F, 1F);
						alpha.setDuration(500);
						alpha.start();
					}
				}).execute(item.getIcon());
			}
			return converView;
		}
	}

	class BusinessItemHolder {
		TextView name;
		ImageView logo;
	}
}

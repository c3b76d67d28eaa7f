/*
 * Shows business categories. The first three categories from DataCache fill three fixed slots with
 * a label and an icon, a large picture comes from DataCache.getBusinessAd, and the categories from
 * the fourth on fill a grid. Each image comes from ImageCache when it is there, and otherwise from
 * an AsyncImageLoader whose callback is given this fragment. onCreateView calls loadData before
 * bindContent, because bindContent reads topItems and the grid adapter reads businessItems.
 * loadBusinessList posts the first page for one category id. A receiver for the
 * "fresh_bus_type_data" action is registered in onStart and unregistered in onDestroy.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.been.Category;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分类
 */
@SuppressLint("ValidFragment")
public class FragmentBusinesCenterNew extends Fragment {

    /**
     * Taken from the constructor, or from MainActivity in onCreateView when still null.
     */
    SlidingMenu slidingMenu;

    /**
     * Set by the constructor or by initState from the activity; used for inflation, images,
     * requests and the receiver.
     */
    Context context;

    private View rootView; // 缓存Fragment view

    ImageView bigPicView;

    private LinearLayout centerLayout1;

    private LinearLayout centerLayout2;

    private LinearLayout centerLayout3;

    ImageView centerImage1;

    ImageView centerImage2;

    ImageView centerImage3;

    private TextView busTitle1;

    private TextView busTitle2;

    private TextView busTitle3;

    private GridView businessGrid;

    LinearLayout searchLayout;

    BusinessAdapter businessAdapter;

    /**
     * Grid contents: the categories after the first three, rebuilt by loadData.
     */
    ArrayList<Category> businessItems = new ArrayList<Category>();

    /**
     * Points at the list DataCache returns, so it is the cached list itself and not a copy.
     */
    ArrayList<Category> topItems = new ArrayList<Category>();

    /**
     * Registered and unregistered through the stored context.
     */
    BroadcastReceiver freshReceiver = new BusinessDataReceiver(this);

    LoadingDialog loadingDialog;

    private Button fragmentButton;

    /**
     * The platform re-creates the fragment through this one; initState and onCreateView then take
     * the context, the dialog and the menu from the activity.
     */
    public FragmentBusinesCenterNew() {
    }

    /**
     * The dialog is shown at construction time. It is dismissed only when bindContent finds the
     * three top categories, so if the category list holds fewer it stays up until
     * loadBusinessList's callback or another path closes it.
     */
    @SuppressLint("ValidFragment")
    public FragmentBusinesCenterNew(SlidingMenu slidingMenu, Context context) {
        this.slidingMenu = slidingMenu;
        this.context = context;
        loadingDialog = LoadingDialog.createLoadingDialog(this.context);
        loadingDialog.show();
    }

    /**
     * 初始状态
     * 
     * @param savedInstanceState
     */
    private void initState(Bundle savedInstanceState) {
        // A null context means the no-argument constructor was used. The activity then supplies
        // it, and the dialog is created and shown as the other constructor does.
        if (context == null) {
            context = getActivity();
            loadingDialog = LoadingDialog.createLoadingDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initState runs before the base onCreate, so context is set before anything else uses it.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the views are built only when rootView is null, loadData and bindContent also
        // run only inside that block.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (slidingMenu == null) {
            slidingMenu = ((MainActivity) getActivity()).menu;
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_business_new, container, false);

            fragmentButton = (Button) rootView.findViewById(R.id.fragment_a_bt);

            bigPicView = (ImageView) rootView.findViewById(R.id.business_big_pic);

            centerLayout1 = (LinearLayout) rootView.findViewById(R.id.business_center_1);
            centerLayout2 = (LinearLayout) rootView.findViewById(R.id.business_center_2);
            centerLayout3 = (LinearLayout) rootView.findViewById(R.id.business_center_3);
            centerImage1 = (ImageView) rootView.findViewById(R.id.business_center_1_1);
            centerImage2 = (ImageView) rootView.findViewById(R.id.business_center_2_1);
            centerImage3 = (ImageView) rootView.findViewById(R.id.business_center_3_1);
            busTitle1 = (TextView) rootView.findViewById(R.id.bus_tv_1);
            busTitle2 = (TextView) rootView.findViewById(R.id.bus_tv_2);
            busTitle3 = (TextView) rootView.findViewById(R.id.bus_tv_3);

            businessGrid = (GridView) rootView.findViewById(R.id.business_gv);

            searchLayout = (LinearLayout) rootView.findViewById(R.id.search_bt);

            loadData();
            bindContent(rootView);

        }
        return rootView;
    }

    public void onResume() {
        MenuFragment.menuActive = true;
        super.onResume();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 查询Fragment所包含的组件
     * 
     * @param resId
     * @return 组件实例
     */
    public View findView(int resId) {
        // Returns null until onCreateView has set rootView.
        return rootView == null ? null : rootView.findViewById(resId);
    }

    @Override
    public void onStart() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("fresh_bus_type_data");
        // Registers on the stored context, which onDestroy also uses to unregister.
        context.registerReceiver(freshReceiver, filter);

        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(freshReceiver);
    }

    private void bindContent(View rootView) {

        // The adapter reads businessItems on each call, so the grid shows whatever loadData left
        // there.
        businessAdapter = new BusinessAdapter();
        businessGrid.setAdapter(businessAdapter);

        fragmentButton.setOnClickListener(new BusinessMenuClickListener(this));

        businessGrid.setOnItemClickListener(new BusinessItemClickListener(this));

        searchLayout.setOnClickListener(new BusinessHotClickListener(this));

        // The first three categories fill the three fixed slots, so they are bound only when the
        // list holds at least three.
        if (topItems.size() >= 3) {
            bigPicView.setOnClickListener(new NoOpClickListener(this));
            busTitle1.setText("" + topItems.get(0).getLabel());
            busTitle2.setText("" + topItems.get(1).getLabel());
            busTitle3.setText("" + topItems.get(2).getLabel());

            centerLayout1.setOnClickListener(new BusinessFirstClickListener(this));
            centerLayout2.setOnClickListener(new BusinessSecondClickListener(this));
            centerLayout3.setOnClickListener(new BusinessThirdClickListener(this));

            if (topItems.size() != 0) {
                // The large picture's URL is the name of DataCache's business ad. A cached bitmap
                // is set as the background at once; otherwise a loader is started.
                String bigUrl = DataCache.getBusinessAd().getName();
                if (ImageCache.getInstance(context).hasBitmap(bigUrl)) {
                    Bitmap cachedImage = ImageCache.getInstance(context).getBitmap(bigUrl);
                    bigPicView.setBackgroundDrawable(new BitmapDrawable(cachedImage));
                } else {
                    new AsyncImageLoader(context, null, true, new BusinessBackgroundImageCallback(this))
                            .execute(new String[] { bigUrl });
                }

                // Each slot's icon is looked up by its URL the same way, with a separate callback
                // class for each of the three slots.
                if (ImageCache.getInstance(context).hasBitmap(topItems.get(0).getIcon())) {
                    Bitmap cachedImage = ImageCache.getInstance(context).getBitmap(topItems.get(0).getIcon());
                    centerImage1.setImageBitmap(cachedImage);
                } else {
                    new AsyncImageLoader(context, null, true, new BusinessImageCallbackOne(this))
                            .execute(new String[] { topItems.get(0).getIcon() });
                }

                if (ImageCache.getInstance(context).hasBitmap(topItems.get(1).getIcon())) {
                    Bitmap cachedImage = ImageCache.getInstance(context).getBitmap(topItems.get(1).getIcon());
                    centerImage2.setImageBitmap(cachedImage);
                } else {
                    new AsyncImageLoader(context, null, true, new BusinessImageCallbackTwo(this))
                            .execute(new String[] { topItems.get(1).getIcon() });
                }

                if (ImageCache.getInstance(context).hasBitmap(topItems.get(2).getIcon())) {
                    Bitmap cachedImage = ImageCache.getInstance(context).getBitmap(topItems.get(2).getIcon());
                    centerImage3.setImageBitmap(cachedImage);
                } else {
                    new AsyncImageLoader(context, null, true, new BusinessImageCallbackThree(this))
                            .execute(new String[] { topItems.get(2).getIcon() });
                }
                // The dialog is dismissed here, right after the image loads are started, not after
                // they finish.
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Grid adapter over businessItems; each item id is the item's position.
     */
    class BusinessAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return businessItems.size();
        }

        @Override
        public Object getItem(int position) {
            return businessItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated with no parent and tagged with a holder, so a recycled row
                // skips the view lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.business_item, null);
                holder = new ItemViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.business_item_logo);
                holder.nameView = (TextView) convertView.findViewById(R.id.business_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();

            }
            // Label and image are bound on every call, so a recycled row shows its new item.
            Category item = businessItems.get(position);

            // 设置标题
            holder.nameView.setText("" + item.getLabel());
            // 设置图片
            if (ImageCache.getInstance(context).hasBitmap(item.getIcon())) {
                Bitmap cachedImage = ImageCache.getInstance(context).getBitmap(item.getIcon());
                holder.logoView.setImageBitmap(cachedImage);
            } else {
                // The loader is given this row's ImageView together with the callback.
                new AsyncImageLoader(context, holder.logoView, true,
                        new BusinessImageViewCallback(this)).execute(new String[] { item.getIcon() });

            }

            return convertView;
        }
    }

    /**
     * Holds the two views of one grid row, found once when the row is inflated.
     */
    class ItemViewHolder {
        ImageView logoView;

        TextView nameView;
    }

    /**
     * Shows this fragment's dialog and posts page 1 with an empty query type and query value for
     * the given category id. The title and the id go to BusinessCategoryCallback with the reply.
     * The URL is built from mContext rather than the stored context.
     */
    final void loadBusinessList(Context mContext, String title, final String cateId) {
        String requestUrl = AppConfig.getUrl(mContext, R.string.getbusinesslist);
        loadingDialog.show();

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
        parameters.add(new BasicNameValuePair("page", 1 + ""));
        parameters.add(new BasicNameValuePair("querytype", ""));
        parameters.add(new BasicNameValuePair("queryvar", ""));
        parameters.add(new BasicNameValuePair("category_id", cateId));

        new HttpPostTask(mContext, null, parameters, new BusinessCategoryCallback(this, title, cateId)).execute(new String[] { requestUrl });

    }

    /**
     * The first three categories go to the fixed slots and the rest go to the grid. With five
     * categories, items 0 to 2 fill the slots and items 3 and 4 fill businessItems; with three or
     * fewer the grid is empty.
     */
    final void loadData() {
        businessItems.clear();
        topItems = (ArrayList<Category>) DataCache.getCategories();

        for (int i = 3; i < topItems.size(); i++) {
            businessItems.add(topItems.get(i));
        }

    }
}

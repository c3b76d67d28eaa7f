/*
 * Shows an about screen: onCreate reads the cached home info, and onCreateView fills in the app
 * version, an HTML-formatted text and a logo. The logo comes from the image cache when present and
 * is otherwise fetched in the background. The menu and search controls get listeners that are each
 * handed this fragment. onResume and onPause bracket the page for Umeng analytics, and onResume
 * also marks the menu as active. showMyselfDialog opens a dialog with its own layout.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.been.TextPair;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.ImageCache;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class FragmentAbout extends Fragment {
	private View rootView;
	LinearLayout searchLayout;
	private Context context;
	private TextView versionText;
	private TextPair info=new TextPair();
	private Button fragmentButton;
	SlidingMenu slidingMenu;
	ImageView aboutIcon;
	private TextView aboutInfos;
	@SuppressLint("ValidFragment")
	public FragmentAbout(SlidingMenu sm,Context c){
		context=c;
		slidingMenu=sm;
	}
	
	@Override
	public void onCreate(Bundle saveInstanceState){
		super.onCreate(saveInstanceState);
		// May be null; onCreateView then returns the inflated layout with its click listeners but
		// no text or logo.
		info = DataCache.getHomeInfo();
		Logger.log("temp", "oncreate");
	}
	
	@Override
	public void onResume(){
		MenuFragment.menuActive=true;
		MobclickAgent.onPageStart("关于我们");
		super.onResume();
		
	}
	
	@Override
	public void onPause(){
		MobclickAgent.onPageEnd("关于我们");
		super.onPause();
		
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
		Logger.log("temp", "oncreateView");
        /**
         * 先检查rootView是否为空，如果为空，则走创建流程。
         */
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        /** 填充主视图 */
        if (rootView == null) {
            // The support Fragment's default onCreateView returns null, so in practice this branch
            // runs on every call and the view fields are looked up again each time.
            rootView = inflater.inflate(R.layout.fragment_about, container, false);
            fragmentButton = (Button) rootView.findViewById(R.id.fragment_a_bt);  
    		aboutIcon=(ImageView)rootView.findViewById(R.id.about_icon);
    		aboutInfos=(TextView) rootView.findViewById(R.id.about_infos);
            searchLayout=(LinearLayout) rootView.findViewById(R.id.search_bt);
            versionText=(TextView)rootView.findViewById(R.id.about_vercode);
        }
        //按钮绑定动作     
        fragmentButton.setOnClickListener(new AboutMenuClickListener(FragmentAbout.this));  
        searchLayout.setOnClickListener(new AboutClickListener(FragmentAbout.this));
        // Without home info, only the layout and its two click listeners are set up.
        if(info==null)
        {
        	return rootView;
        }
        else
        {
        	Logger.log("temp", "about logo ="+info.getKey());
        	versionText.setText("版本："+AppConfig.getVersionName(context));
            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            aboutInfos.setText(Html.fromHtml(""+info.getValue()));
            // The logo is keyed by info's key; a cache hit is shown at once and saves a download.
            if(ImageCache.getInstance(context).hasBitmap(info.getKey())){
	     		Bitmap bitmap=ImageCache.getInstance(context).getBitmap(info.getKey());
	     		aboutIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
	     	}
	     	else{
	     		// On a miss, the key is passed to the loader as its only argument, and the loaded
	     		// image is handed to a callback that holds this fragment.
	     		AsyncImageLoader asyncImageLoader=new AsyncImageLoader(context,null,true,new AboutBackgroundCallback(FragmentAbout.this));
					asyncImageLoader.execute(new String[]{info.getKey()});
	     	}
	       
	        /** 返回主视图 */
	        return rootView;
        }
    }
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
	
	
	public void showMyselfDialog(){
		// The layout is set on the window after show(), once the dialog has built its window and
		// default content; setting it any earlier would be replaced by that default content.
		final AlertDialog show_myself_dialog=new AlertDialog.Builder(context).create();
		show_myself_dialog.show();
		Window window=show_myself_dialog.getWindow();
		window.setContentView(R.layout.show_myself_dialog);
		
	}

}

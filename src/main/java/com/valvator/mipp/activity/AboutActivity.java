/*
 * Shows the about screen: a version line from AppConfig, an HTML text and an icon taken from the
 * cached home info, plus back and search click handlers. onCreate binds the views, reads the home
 * info from DataCache, then calls initView to fill them. The icon comes from ImageCache when the
 * key is present; otherwise an AsyncImageLoader fetches it and AboutIconCallback receives the
 * result. onResume and onPause bracket the page for MobclickAgent statistics, and showMyselAlert
 * opens a dialog whose window content is replaced by a custom layout.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.TextPair;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.ImageCache;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends Activity
{

	private Context mCtx;
	private ImageView back;
	ImageView icon;
	private TextView infos;
	LinearLayout searchButton;
	private TextView code;

	private TextPair info = new TextPair();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_about);
		mCtx = this;
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		icon = (ImageView) findViewById(R.id.about_icon);
		infos = (TextView) findViewById(R.id.about_infos);
		searchButton = (LinearLayout) findViewById(R.id.search_bt);
		code = (TextView) findViewById(R.id.about_vercode);

		// May return null; initView then leaves the text and the icon unset.
		info = DataCache.getHomeInfo();
		initView();
	}

	private void initView()
	{

		code.setText("版本："+AppConfig.getVersionName(mCtx));
		if (info != null)
		{
			// Concatenating with "" turns a null value into the text "null" rather than passing
			// null to Html.fromHtml.
			infos.setText(Html.fromHtml("" + info.getValue()));
			if (ImageCache.getInstance(mCtx).hasBitmap(info.getKey())
							)
			{
				Bitmap bitmap = ImageCache.getInstance(mCtx).getBitmap(info.getKey());
				icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			
			else
			{
				// No target view is given, so the icon changes only through AboutIconCallback once
				// the image for this key has loaded.
				new AsyncImageLoader(mCtx, null, true,
								new AboutIconCallback(this)).execute(new String[]{info.getKey()});
			}
		}
		back.setOnClickListener(new AboutBackClickListener(this));
		searchButton.setOnClickListener(new AboutClickListener(this));
		
	}

	@Override
	public void onResume()
	{
		MobclickAgent.onPageStart("关于我们"); // 统计页面
		super.onResume();
	}

	@Override
	public void onPause()
	{
		MobclickAgent.onPageEnd("关于我们");
		super.onPause();
	}

	final void showMyselAlert()
	{
		AlertDialog dialog = new AlertDialog.Builder(mCtx).create();
		dialog.show();
		Window window = dialog.getWindow();
		// This runs after show because the dialog builds its own content when first shown, which
		// would overwrite a layout set earlier.
		window.setContentView(R.layout.show_myself_dialog);
	}


}

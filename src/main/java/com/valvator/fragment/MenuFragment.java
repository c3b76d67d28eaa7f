/*
 * Builds the side menu. onViewCreated calls attachActivity to get the MainActivity and, if needed,
 * its menu, then bindViews finds the avatar, the name and four entry rows and attaches their
 * listeners, including an opened listener on the sliding menu. It then shows the user's name and a
 * rounded avatar. The avatar is a bundled default image when logged out, a bundled login image
 * when the logo value is shorter than 10 characters, the cached logo when ImageCache has it, and
 * otherwise a download handed to DefaultAvatarCallback.
 */
package com.valvator.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.ImageCache;

public class MenuFragment extends Fragment {

	/**
	 * A static flag shared with the content screens: FragmentHotBackup sets it false and
	 * FragmentSuggest sets it true when they resume.
	 */
	public static boolean menuActive = true;

	public MainActivity mainActivity;

	public RelativeLayout businessCenterButton;
	public RelativeLayout suggestButton;
	public RelativeLayout myCenterButton;
	public RelativeLayout aboutButton;

	public ImageView userIcon;
	public TextView userName;

	public SlidingMenu slidingMenu;

	public View rootView;

	/**
	 * getActivity() must be a MainActivity, or this cast throws. A fragment the system rebuilt
	 * takes its slidingMenu from it.
	 */
	public void attachActivity() {
		mainActivity = (MainActivity) getActivity();
		if (slidingMenu == null) {
			slidingMenu = mainActivity.menu;
		}
	}

	/**
	 * The no-argument constructor lets the system rebuild the fragment; attachActivity then sets
	 * slidingMenu before bindViews uses it.
	 */
	public MenuFragment() {

	}

	public MenuFragment(SlidingMenu sm) {
		slidingMenu = sm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Needs rootView and slidingMenu set first, which onViewCreated ensures by calling
	 * attachActivity before this; a null slidingMenu would fail at setOnOpenedListener.
	 */
	private void bindViews() {

		userIcon = (ImageView) rootView.findViewById(R.id.menu_user_icon);
		userName = (TextView) rootView.findViewById(R.id.menu_user_name);

		businessCenterButton = (RelativeLayout) rootView
				.findViewById(R.id.btn_fragment_business_center);
		suggestButton = (RelativeLayout) rootView
				.findViewById(R.id.btn_fragment_suggest);
		myCenterButton = (RelativeLayout) rootView
				.findViewById(R.id.btn_fragment_my_center);
		aboutButton = (RelativeLayout) rootView
				.findViewById(R.id.btn_fragment_about);

		businessCenterButton.setOnClickListener(new BusinessCenterClickListener(this));

		suggestButton.setOnClickListener(new SuggestClickListener(this));
		myCenterButton.setOnClickListener(new CenterClickListener(this));
		aboutButton.setOnClickListener(new ShowAboutClickListener(this));
		userIcon.setOnClickListener(new MenuCenterClickListener(this));
		slidingMenu.setOnOpenedListener(new MenuOpenListener(this));

	}

	/**
	 * Draws a rounded rectangle the size of the bitmap, then draws the bitmap over it with SRC_IN,
	 * so only pixels inside the shape remain. The corner radii are the width and the height
	 * divided by roundDivisor. For a 100x80 bitmap and divisor 2 the radii are 50 and 40, which
	 * makes the shape an ellipse.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap,float roundDivisor) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// ARGB_8888 keeps an alpha channel, so the area outside the rounded shape can stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
 
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
 
		paint.setAntiAlias(true);
		// Fills the canvas with full transparency before the mask shape is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, width / roundDivisor, height / roundDivisor, paint);
 
		// SRC_IN keeps the source bitmap only where the rounded shape already drew pixels.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_menu, container,
					false);
		}
		return rootView;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		attachActivity();
		bindViews();
		if (AppConfig.loggedIn) {
			userName.setText(AppConfig.userName + "");
			boolean isInCache = ImageCache.getInstance(mainActivity).hasBitmap(
					AppConfig.userLogo);
			// A logo value shorter than 10 characters is treated as having no picture. For
			// example, a 5-character value shows login_head, while a full URL goes on to the cache
			// lookup.
			if (AppConfig.userLogo.length() < 10) {
				
				Bitmap userBitmap = toRoundBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.login_head),2);
				userIcon
						.setBackgroundDrawable(new BitmapDrawable(userBitmap));
				// Returning here skips both the cache lookup and the download.
				return;
			}
			if (isInCache) {
				Bitmap userBitmap = toRoundBitmap(
						ImageCache.getInstance(mainActivity).getBitmap(
								AppConfig.userLogo),2);
				userIcon
						.setBackgroundDrawable(new BitmapDrawable(userBitmap));
			} else {
				// The loader is given no view; DefaultAvatarCallback receives the downloaded
				// bitmap.
				AsyncImageLoader loader = new AsyncImageLoader(mainActivity,
						null, false, new DefaultAvatarCallback(this));
				loader.execute(new String[] { AppConfig.userLogo });
			}

		} else {
			userName.setText("未登录");
			// Logged-out users see the logged-out label and the bundled default avatar, rounded
			// the same way.
			Bitmap userBitmap = toRoundBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.default_head), 2);
			userIcon.setBackgroundDrawable(new BitmapDrawable(userBitmap));
		}
	}
}

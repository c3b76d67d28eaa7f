/*
 * Hosts the main screen: a sliding side menu plus content fragments swapped in one container, with
 * other sections opened as separate activities. setContentView is overridden so that the menu
 * setup runs as part of every setContentView call. The intent's "column" extra chooses the first
 * content fragment. Content fragments are created lazily, kept in fields and afterwards only
 * hidden or shown, so each keeps its state. Back opens the menu first and asks about exiting only
 * when the menu is already open, and version checks go through HttpPostTask and static dialog
 * helpers.
 */
package com.valvator.mipp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.fragment.FragmentBook;
import com.valvator.fragment.FragmentChat;
import com.valvator.fragment.FragmentHot;
import com.valvator.fragment.MenuFragment;
import com.valvator.mipp.R;
import com.valvator.mipp.net.NetworkUtils;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends FragmentActivity {

	public static boolean isSuggest;
	public Context mCtx;
	public SlidingMenu menu;
	public Fragment menuFragment;
	public Fragment fragmentHot;
	public Fragment fragmentChat;
	public Fragment fragmentBook;
	public Fragment fragmentBusinesCenter;
	private String IMSI = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_content);

		mCtx = this;
		
		// Starts only after setContentView has returned, so the menu and first fragment are
		// already in place when the thread runs.
		if (NetworkUtils.isNetworkAvailable(mCtx)) {
			DelayedMessageThread dmt = new DelayedMessageThread(this);
			dmt.start();
		}
	}

	private void afterSetContentView_() {
		afterViews();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Both overloads run afterViews, so the single call in onCreate builds the menu; mCtx is
		// not yet set at that point, which is why afterViews uses this instead.
		afterSetContentView_();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		afterSetContentView_();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		// Back is always consumed here; volume and other keys go on to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	
	private String column="";
	public SharedPreferences SystemPrompt;
	private boolean showMuenOnce = true;
	private void afterViews() {
		column=getIntent().getStringExtra("column");
		SystemPrompt = getSharedPreferences("showMuenOnce", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install opens the menu once; the flag is then stored as
		// false below.
		showMuenOnce = SystemPrompt.getBoolean("showMuenOnce", true);
		menu = new SlidingMenu(this);
		
		menuFragment = new MenuFragment(menu);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset2);
		menu.setFadeDegree(0.f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.layout_menu);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_menu, menuFragment).commit();

		// A missing or empty column shows the hot list. "ifyato" is tested before "book", so a
		// column containing both opens chat, and a column matching neither leaves the content area
		// empty.
		if (column == null || column.equals("")) {
			showFragmentHot();
		}else{
			if (column.contains("ifyato")) {
				showFragmentChat();

			}else if (column.contains("book")) {
				showFragmentBook();
			}
		}
		if (showMuenOnce) {
			menu.showMenu();
			// commit writes the flag synchronously, so later launches read false.
			SystemPrompt.edit().putBoolean("showMuenOnce", false).commit();
		}
	}

	/**
	 * Hides every content fragment created so far, then adds the target only if it is not yet
	 * added and shows it, all in one committed transaction; fragment must not be null.
	 */
	public void switchContent(Fragment fragment) {
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		if (fragmentBook!=null) {
			transaction.hide(fragmentBook);
		}
		if (fragmentBusinesCenter!=null) {
			transaction.hide(fragmentBusinesCenter);
		}
		if (fragmentChat!=null) {
			transaction.hide(fragmentChat);
		}
		if (fragmentHot!=null) {
			transaction.hide(fragmentHot);
		}

		if (!fragment.isAdded()) {
			transaction.add(R.id.layout_content, fragment);
			transaction.show(fragment).commit();
		} else {
			transaction.show(fragment).commit();
		}
	}



	@Override
	public void onBackPressed() {
		// The first Back only opens the menu, and the exit dialog appears on the next Back while
		// the menu is open. super is never called, so Back never finishes the activity by itself.
		if (menu.isMenuShowing()) {
			showExitAlert();
		} else {
			menu.showMenu();
		}
		return;
	}

	// 退出提示框
	public void showExitAlert() {

		// 创建退出对话框
		AlertDialog dialog = new AlertDialog.Builder(this).create();

		// 显示对话框
		dialog.show();

		// The custom layout is applied after show, since AlertDialog installs its own layout when
		// first shown and would replace one set earlier. The buttons are then looked up in this
		// layout.
		Window window = dialog.getWindow();
		window.setContentView(R.layout.show_exit_dialog);

		Button btn_ok = (Button) window.findViewById(R.id.show_btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.show_btn_cancel);
		Button suggest = (Button) window.findViewById(R.id.show_sugeest);

		// Each listener receives the dialog; the ok and suggest listeners also receive this
		// activity.
		btn_ok.setOnClickListener(new CancelAndFinishListener(this,dialog));
		btn_cancel.setOnClickListener(new DismissDialogListener(this,dialog));
		suggest.setOnClickListener(new ShowSuggestListener(this,dialog));
	}

	public void showFragmentHot() {
		if(fragmentHot==null){
			// Created once and reused afterwards; showContent(true) then closes the menu with
			// animation so the new content is visible.
			fragmentHot=new FragmentHot(menu, MainActivity.this);
		}
		switchContent(fragmentHot);
		menu.showContent(true);
	}

	public void showFragmentBusinesCenter() {
		// Business center, suggest, about and center open as separate activities on top of this
		// one rather than as content fragments.
		Intent intent = new Intent(MainActivity.this, BusinesCenterActivity.class);
		startActivity(intent);
	}

	public void showFragmentChat() {
		if (fragmentChat==null) {
			fragmentChat=new FragmentChat(menu, MainActivity.this);
		}
		switchContent(fragmentChat);
		menu.showContent(true);
	}

	public void showFragmentBook() {
		if (fragmentBook==null) {
			fragmentBook=new FragmentBook(menu,MainActivity.this);
		}
		switchContent(fragmentBook);
		menu.showContent(true);
	}

	public void showFragmentSuggest() {
		Intent intent = new Intent(mCtx, SuggestActivity.class);
		startActivity(intent);
	}

	public void showFragmentAbout() {
		Intent intent = new Intent(mCtx, AboutActivity.class);
		startActivity(intent);
	}

	public void showFragmentCenter() {
		Intent intent = new Intent(MainActivity.this, CenterActivity.class);
		startActivity(intent);
	}

	Handler mainHandler = new ServerJsonHandler(this);

	/**
	 * 获取最新版本信息
	 */
	final void getNewSvrJson(Context cx, boolean showTip) {
		// Without a network, only a toast is shown and no request is made.
		if (!NetworkUtils.isNetworkAvailable(cx)) {
			Toast.makeText(cx, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			// The progress dialog is always created but shown only when showTip is true. The
			// callback receives it together with showTip, so a silent check passes a dialog that
			// was never shown.
			final ProgressDialog progressDialog = new ProgressDialog(cx);
			if (showTip) {
				progressDialog.setMessage("正在检查更新...");
				progressDialog.show();
			}
			String url = AppConfig.getUrl(cx, R.string.getAndroidVersion);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));

			new HttpPostTask(cx, null, params, new UpdateCheckCallback(this,progressDialog,cx,showTip)).execute(url);
		}
	}


	/**
	 * Static so it can be used with any Context; the positive button runs UpdateDownloadListener,
	 * and the negative button only dismisses.
	 */
	public static void doNewVersionUpdate(final Context cx){
		AlertDialog.Builder builder = new AlertDialog.Builder(cx);
		builder.setTitle(cx.getResources().getString(R.string.softwareUpdate)).setIcon(R.drawable.mmt_icon)
		.setMessage("发现新版本， 强烈建议您升级更新。是否更新?")
		.setPositiveButton(cx.getResources().getString(R.string.update_sf),
				new UpdateDownloadListener(cx))
				.setNegativeButton(cx.getResources().getString(R.string.update_delay),
						new DismissListener()).create().show();
	}
	
	public static void showUpdateAlert(final Context cx,String perinfo) {

		final AlertDialog dialog = new AlertDialog.Builder(cx).create();

		// 显示对话框
		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(R.layout.show_update_dialog);
		TextView perInfos=(TextView) window.findViewById(R.id.update_infos);
		
		// perinfo is rendered as HTML, so tags in the update notes become formatting.
		perInfos.setText(Html.fromHtml(perinfo));

		Button btn_ok = (Button) window.findViewById(R.id.show_btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.show_btn_cancel);

		btn_ok.setOnClickListener(new CancelAndDownloadListener(dialog,cx));
		btn_cancel.setOnClickListener(new DialogCancelListener(dialog));
	}

	
}

/*
 * Searches the clairvoyance list by text. onCreate wires the search button and back button to
 * listeners bound to this activity, and getXianZhiData posts the query and passes the reply to
 * SearchXianZhiCallback along with its loading dialog. onCreate attaches no adapter, so the list
 * view stays empty until something else sets one.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvator.mipp.R;
import com.valvator.mipp.adapter.XianZhiAdapter;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchXianZhiActivity extends Activity {
	public Context mCtx;
	public ListView xianzhi_lv;
	public XianZhiAdapter xianzhiAD;
	public Button bt;
	public ImageView back;
	public EditText content;
	/**
	 * Starts empty and is not attached to the list view in onCreate.
	 */
	public List<ShopDetail> xianZhiLists = new ArrayList<ShopDetail>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xian_zhi_search);
		mCtx = this;
		xianzhi_lv = (ListView) findViewById(R.id.book_lv_1);
		content = (EditText) findViewById(R.id.search_ed);
		bt = (Button) findViewById(R.id.search);
		back = (ImageView) findViewById(R.id.activity_suggest_back);

		bt.setOnClickListener(new SearchXianZhiSubmitListener(this));
		back.setOnClickListener(new SearchXianZhiFinishListener(this));
	}
	
    /**
     * ctx supplies the URL resource and runs the task, while the dialog is built on mCtx, so the
     * dialog belongs to this activity whatever context is passed in.
     */
    public void getXianZhiData(Context ctx,String conment){
    	LoadingDialog dialog = LoadingDialog.createLoadingDialog(mCtx);
    	dialog.show();
        String url = AppConfig.getUrl(ctx, R.string.getClairvoyanceList);
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("access_token", "12345"));
        // The search text goes out as queryvar with querytype set to content. Appending "" sends
        // the text null for a null argument.
        paramsList.add(new BasicNameValuePair("queryvar", conment+""));
        paramsList.add(new BasicNameValuePair("querytype", "content"));
        new HttpPostTask(ctx, null, paramsList, new SearchXianZhiCallback(this,dialog)).execute(new String[]{url});
    }

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("搜索先知先觉");
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		// The page end is reported before super.onPause, mirroring onResume, where the page start
		// comes before super.onResume.
		MobclickAgent.onPageEnd("搜索先知先觉");
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

/*
 * Lets the user edit the industry and position they follow and toggle focus types, then posts all
 * three to the server. onCreate reads the current selections and the type list from the intent,
 * drops the first list entry and shows the rest in a list. Each row reflects and toggles its
 * item's type flag. The two spinners are preselected from the passed values, and jiweiText and
 * schoolText hold the text that will be sent. postMyFouce reads those fields and takes the focus
 * types already encoded by its caller.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.HotItem;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyFouceActivity extends Activity {
	public RelativeLayout type,leader;
	public TextView type_tv,leader_tv;
	public Context mCtx;
	public ImageView back;
	public Spinner jiwei;
	public Spinner school;
	private ListView lv;
	private ImageView post;
	
	/**
	 * Industry choices for the jiwei spinner; the chosen text is posted as "industry".
	 */
	String[] jiwei_data = { "计算机软硬件", "互联网", "电子商务", "通信行业", "网络游戏", "电信行业",
			"广电行业", "广告媒体", "金融行业", "教育、培训", "电子电工", "医疗行业", "政府、非盈利机构", "贸易、制造",
			"服务业", "物流、运输", "能源、新材料", "建筑、房地产", "其他" };
	String jiweiText="";
	
	/**
	 * Position choices for the school spinner; the chosen text is posted as "position".
	 */
	String[] school_data = { "董事长", "总经理", "副总", "总监", "经理",
			"主管", "工程师", "职员","教师","学生","公务员","其他"  };
	String schoolText="";
	private String jiweiSelcet="";
	private String schoolSelcet="";
	public List<HotItem> foucsTypes=new ArrayList<HotItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_myfouce);
		// jiweiSelcet is read from the "schoolSelcet" extra and schoolSelcet from the
		// "jiweiSelcet" extra, so callers must put each value under the matching key.
		jiweiSelcet=getIntent().getStringExtra("schoolSelcet");
		schoolSelcet=getIntent().getStringExtra("jiweiSelcet");
		List<HotItem> temp=(List<HotItem>) getIntent().getSerializableExtra("lists");
		// Starts at index 1, so the first entry of the passed list is skipped: five entries give
		// four rows, and a single entry gives an empty list.
		for(int i=1;i<temp.size();i++){
			foucsTypes.add(temp.get(i));
		}
		mCtx=this;
		back=(ImageView) findViewById(R.id.activity_suggest_back);
		type=(RelativeLayout) findViewById(R.id.myfouce_layout_type);
		leader=(RelativeLayout) findViewById(R.id.myfouce_layout_leader);
		jiwei=(Spinner) findViewById(R.id.user_infos_jiwei);
		school=(Spinner) findViewById(R.id.user_infos_school);
		lv=(ListView) findViewById(R.id.fouce_lv);
		post=(ImageView) findViewById(R.id.activity_suggest_post);
		
		lv.setAdapter(new FocusAdapter());
		
		back.setOnClickListener(new FinishClickListener2(this));
		post.setOnClickListener(new PostFouceListener(this));
		
		initClick();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void initClick() {
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> jiweiAdapter = new ArrayAdapter<String>(mCtx,
				android.R.layout.simple_spinner_item, jiwei_data);
		// 设置下拉列表的风格
		jiweiAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		jiwei.setAdapter(jiweiAdapter);
		// Preselects the option equal to the passed text; with no match the spinner keeps its
		// first option while jiweiText still holds the passed text.
		for(int i=0;i<jiwei_data.length;i++){
			if(jiweiSelcet.equals(jiwei_data[i])){
				jiwei.setSelection(i);
			}
		}
		jiweiText=jiweiSelcet;
		jiwei.setOnItemSelectedListener(new JiweiSelectedListener(this));

		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> schoolAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, school_data);

		// 设置下拉列表的风格
		schoolAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		school.setAdapter(schoolAdapter);
		// Same matching for the position spinner, with schoolText starting as the passed value.
		for(int i=0;i<school_data.length;i++){
			if(schoolSelcet.equals(school_data[i])){
				school.setSelection(i);
			}
		}
		schoolText=schoolSelcet;
		school.setOnItemSelectedListener(new SchoolSelectedListener(this));
	}


	final void postMyFouce(String content){
		// The loading dialog is handed to PostFouceCallback together with the activity, and that
		// callback handles the reply.
		LoadingDialog dialog=LoadingDialog.createLoadingDialog(mCtx);
		dialog.show();
		String url = AppConfig.getUrl(mCtx,
				R.string.setUserBusinessFocus);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		// The user id, not the display name, is sent as "username".
		params.add(new BasicNameValuePair("username", AppConfig.userId));
		params.add(new BasicNameValuePair("industry", jiweiText));
		params.add(new BasicNameValuePair("position", schoolText));
		params.add(new BasicNameValuePair("focustypes", content));

		new HttpPostTask(mCtx, null, params, new PostFouceCallback(this,dialog))
				.execute(url);
	}

	class FocusAdapter extends BaseAdapter{
		final MyFouceActivity activity = MyFouceActivity.this;
		@Override
		public int getCount() {
			return foucsTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return foucsTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// Each row is inflated once and its child views are cached in a ViewHolder tag, so
			// recycled rows skip findViewById.
			if(convertView==null){
				viewHolder=new ViewHolder();
				convertView=LayoutInflater.from(mCtx).inflate(R.layout.myfouce_item, null);
				viewHolder.name=(TextView) convertView.findViewById(R.id.name);
				viewHolder.status=(TextView) convertView.findViewById(R.id.status);
				viewHolder.logo=(ImageView) convertView.findViewById(R.id.logo);
				viewHolder.container=(RelativeLayout) convertView.findViewById(R.id.myfouce_ll);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			HotItem hi=foucsTypes.get(position);
			viewHolder.name.setText(""+hi.getTitle());
			// Type "1" marks a selected item: opaque blue text, "已选择" and the selected icon. Any
			// other type gets black text, "待关注" and the add icon. Both branches set all three, so
			// a recycled row keeps nothing from its previous item.
			if(hi.getType().equals("1")){
				viewHolder.name.setTextColor(0xff4d9dcf);
				viewHolder.status.setTextColor(0xff4d9dcf);
				viewHolder.status.setText("已选择");
				viewHolder.logo.setImageResource(R.drawable.myfouce_sel_icon);
			}else{
				viewHolder.name.setTextColor(0xff000000);
				viewHolder.status.setTextColor(0xff000000);
				viewHolder.status.setText("待关注");
				viewHolder.logo.setImageResource(R.drawable.add_myfouce_icon);
			}
			// Rebound on every call with the current position, because the container view is
			// reused for other rows.
			viewHolder.container.setOnClickListener(new FouceToggleListener(this, position));
			return convertView;
		}
		
	}
	class ViewHolder{
		TextView name,status;
		RelativeLayout container;
		ImageView logo;
	}

}

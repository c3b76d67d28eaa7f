/*
 * Binds the views of the add-user profile screen and wires only two handlers: the find button gets
 * EmptyClickListener and back gets AddUserInfosFinishListener. The name, sex, address and
 * addFriend fields are only looked up here. onResume and onPause report the session to
 * MobclickAgent after the superclass call.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.umeng.analytics.MobclickAgent;

public class AddUserInfosActivity extends Activity
{
	public ImageView back;
	public TextView name1;
	public TextView name2;
	public TextView shoushou;
	public TextView sex;
	public TextView addr;
	public Button addFriend;

	public Button find;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user_infos);
		back = (ImageView) findViewById(R.id.activity_suggest_back);
		name1 = (TextView) findViewById(R.id.add_name1);
		name2 = (TextView) findViewById(R.id.add_name2);
		shoushou = (TextView) findViewById(R.id.user_infos_shoushou);
		sex = (TextView) findViewById(R.id.user_infos_sex);
		addr = (TextView) findViewById(R.id.user_infos_add);
		find = (Button) findViewById(R.id.add_find);
		addFriend = (Button) findViewById(R.id.add_addfriend);
		find.setOnClickListener(
				new EmptyClickListener(this));
		back.setOnClickListener(new AddUserInfosFinishListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Session-level statistics go through MobclickAgent.onResume and onPause here, unlike the
		// page-level calls in AboutActivity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

/*
 * Lets the user send feedback. onCreateView inflates the form, keeps the contact and content
 * inputs, and wires the send button to SubmitSuggestClickListener and the back button to
 * SuggestMenuClickListener. submitFeedback shows the loading dialog made in onCreate and posts the
 * content, contact type and contact through HttpPostTask. FeedbackResponseCallback receives the
 * result together with those same values. onResume marks the menu active and starts the analytics
 * page, which onPause ends.
 */
package com.valvator.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valvator.mipp.R;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.HttpPostTask;
import com.valvator.mipp.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class FragmentSuggest extends Fragment {

	private View rootView;

	private LinearLayout sendLayout;
	private RelativeLayout contentLayout;

	private Button backButton;
	private Button sendButton;

	EditText contactInput;
	EditText contentInput;

	LoadingDialog progressDialog;

	boolean firstRun = true;

	Context context;
	SlidingMenu slidingMenu;

	@SuppressLint("ValidFragment")
	public FragmentSuggest(SlidingMenu slidingMenu, Context context) {
		this.context = context;
		this.slidingMenu = slidingMenu;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before submitFeedback runs, because that method shows it straight away.
		progressDialog = LoadingDialog.createLoadingDialog(context);
		Logger.log("temp", "oncreate");
	}

	@Override
	public void onResume() {
		// FragmentHotBackup sets this same static flag to false on its own resume.
		MenuFragment.menuActive = true;
		
		// Paired with onPageEnd under the same page name in onPause.
		MobclickAgent.onPageStart("用户反馈");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("用户反馈");
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Logger.log("temp", "oncreateView");

		// The base Fragment gives no view by default, so the form is inflated here. Passing the
		// container with attachToRoot false gives the layout the container's layout params without
		// adding it to the container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_suggest, container,
					false);

			backButton = (Button) rootView.findViewById(R.id.fragment_a_bt);
			sendButton = (Button) rootView.findViewById(R.id.suggest_send);

			contactInput = (EditText) rootView
					.findViewById(R.id.suggest_number);
			contentInput = (EditText) rootView
					.findViewById(R.id.suggest_content);

		}

		// Listeners are set each time onCreateView runs and receive this fragment.
		sendButton.setOnClickListener(new SubmitSuggestClickListener(this));

		backButton.setOnClickListener(new SuggestMenuClickListener(this));

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * The feedback text is sent under the key title and the contact type under name, and contact
	 * keeps its own key. The same values go to the callback as well.
	 */
	public void submitFeedback(Context context, String content,
			String contact, String contactType) {
		progressDialog.show();
		String url = AppConfig.getUrl(context, R.string.setfeedback);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("access_token", AppConfig.accessToken));
		params.add(new BasicNameValuePair("title", content));
		params.add(new BasicNameValuePair("name", contactType));
		params.add(new BasicNameValuePair("contact", contact));

		new HttpPostTask(context, null, params,
				new FeedbackResponseCallback(this, context, content, contact,
						contactType)).execute(new String[] { url });

	}
}

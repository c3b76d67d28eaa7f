/*
 * Opens the followed-items screen from a click. A user who is not logged in gets a "please log in"
 * toast and the CenterActivity screen. A logged-in user gets MyFouceActivity with empty selection
 * extras and FragmentHot's full category list.
 */
package com.valvator.mipp.been;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.activity.CenterActivity;
import com.valvator.mipp.activity.MyFouceActivity;
import com.valvator.mipp.util.AppConfig;

import java.io.Serializable;

class ShowFavoritesClickListener implements View.OnClickListener{
	
	final SearchResultFragment fragment;
	
	ShowFavoritesClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Reads the shared AppConfig login flag at click time, so a later login changes the
		// result.
		if(!AppConfig.loggedIn){
    		Toast.makeText(fragment.context,"请先登录" , 1200).show();
    		Intent intent = new Intent(fragment.context,CenterActivity.class);
			fragment.startActivity(intent);
    	}else{
    		Intent intent = new Intent(fragment.context,MyFouceActivity.class);
    		// Both selection extras are sent empty, so the screen opens with nothing preselected.
    		intent.putExtra("schoolSelcet", "");
    		intent.putExtra("jiweiSelcet", "");
 		    // The cast needs allCategories to be Serializable at runtime, or it throws
 		    // ClassCastException.
 		    intent.putExtra("lists",(Serializable)FragmentHot.allCategories);
 		    fragment.startActivity(intent);
    	}
	}
	
}

/*
 * Click handler bound to one news item at construction; a tap asks FragmentHot to load that item's
 * comments.
 */
package com.valvator.mipp.been;

import android.view.View;

import com.valvator.fragment.FragmentHot;

class NewsClickListener implements View.OnClickListener{
	
	final SearchResultFragment fragment;
	private final NewsItem2 news;
	
	NewsClickListener(SearchResultFragment fragment, NewsItem2 news) {
		this.fragment = fragment;
		this.news = news;
	}
	
	@Override
	public void onClick(View v) {
		// Uses the item captured in the constructor, not anything from the clicked view.
		FragmentHot.loadComments(fragment.context, news.getContent(), true, news);		//获得评论列表
	}
}

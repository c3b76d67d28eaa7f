/*
 * Shows the detail page of one book that arrives in the intent as a serialized CommentDetail, with
 * its praise count, price, HTML introduction, a five-star score and at most four cached user
 * comments. onCreate first parses the praise count into the book. It then binds the views and
 * click listeners, fills them from the book and loads the comments from DataCache into the list
 * adapter. onResume reloads the comments, so setData runs both in onCreate and on every resume.
 * Each click listener is built with this activity, whose view fields are public.
 */
package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.adapter.CommentAdapter;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.util.AsyncImageLoader;
import com.valvator.mipp.util.DataCache;
import com.valvator.mipp.util.ImageCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookInfosActivity extends Activity {
	public ImageView logo;
	public TextView bookname;
	public Context mCtx;
	public TextView author;
	public TextView pay;
	public TextView num;
	public TextView infos;
	public Button bt_open;
	public Button bt_save;
	public Button bt_pay;
	public ListView lv;
	public List<NewsItem> lists;
	public CommentAdapter adapter;
	public LinearLayout share_bt;
	public LinearLayout at_good;
	public LinearLayout conment_bt;
	public TextView good_sum;
	public TextView comment_sum;
	public TextView comment_name;
	public LinearLayout tv_comment;
	public ImageView back;
	public TextView showMore;
	public ImageView xing1;
	public ImageView xing2;
	public ImageView xing3;
	public ImageView xing4;
	public ImageView xing5;
	/**
	 * The book from the intent. Its getters are used for display in ways that do not match their
	 * names: title is the cover image key, cover is the author, subtitle is the book name, tag is
	 * the price, author is the HTML intro, commentId is the score and replyTo is the praise count.
	 */
	public CommentDetail book;
	int good_sum_index = 0;

	/**
	 * 详情页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// praiseNum only touches the book, so it may run before the views exist. initView must
		// come before initDate and setData, which write into the views. mCtx is set before
		// initDate because its image cache lookup needs it. The adapter is built last, from the
		// list setData has just prepared.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_infos);
		book = (CommentDetail) this.getIntent().getSerializableExtra("book");
		String commentsReply = this.getIntent().getStringExtra("allConment");
		praiseNum(commentsReply);// 获取点赞数
		mCtx = this;
		initView();
		initDate(book);
		setData();
		adapter = new CommentAdapter(lists, this);
		lv.setAdapter(adapter);
	}

	/**
	 * Reads the praisenum string from the allConment JSON and stores it as the book's replyTo
	 * value, which initDate shows as the praise count. Any exception, such as text that is not
	 * JSON or a missing key, sets the count to "0".
	 */
	private void praiseNum(String commentsReply) {
		try {
			JSONObject obj = new JSONObject(commentsReply);
			book.setReplyTo(obj.getString("praisenum"));
		} catch (Exception e) {
			book.setReplyTo("0");
			e.printStackTrace();
		}
	}

	/**
	 * setData reloads the comments from DataCache on each resume, and the adapter is then told to
	 * redraw. The analytics page name is the book name plus "", the same string onPause passes to
	 * onPageEnd, so the start and end of the page match.
	 */
	@Override
	protected void onResume() {
		setData();
		adapter.notifyDataSetChanged();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(book.getSubtitle() + "");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(book.getSubtitle() + "");
	}

	/**
	 * 设置评论的显示
	 */
	private void setData() {
		// The counts are written before trimming, so they show the full number. Example: 7 cached
		// comments give "7条", "7" and the more-comments prompt, and the list is then cut in place
		// to its first four. With exactly 4 comments the invite prompt shows and nothing is cut.
		// The two tests, under 5 and over 4, meet at the same boundary.
		lists = DataCache.getUserComments("bookcommentslist");
		num.setText(lists.size() + "条");
		comment_sum.setText(lists.size() + "");
		if (lists.size() < 5) {
			comment_name.setText("期待你的点评...");
		} else {
			comment_name.setText("更多评论...");
		}
		if (lists.size() > 4) {
			List<NewsItem> list = new ArrayList<NewsItem>();
			for (int i = 0; i < 4; i++) {
				list.add(lists.get(i));
			}
			lists.clear();
			for (int i = 0; i < 4; i++) {
				lists.add(list.get(i));
			}
		}
	}

	/**
	 * 数据的设置
	 */
	private void initDate(CommentDetail book) {
		// The cover is keyed by the title value. A cached bitmap is set at once; otherwise
		// AsyncImageLoader fetches it, with BookCoverListener as the callback. A price of exactly
		// "0.00" shows as free, and any other tag is shown unchanged.
		if (ImageCache.getInstance(mCtx).hasBitmap(book.getTitle())) {
			Bitmap bitmap = ImageCache.getInstance(mCtx).getBitmap(book.getTitle());
			logo.setImageBitmap(bitmap);
		} else {
			new AsyncImageLoader(mCtx, logo, true, new BookCoverListener(this)).execute(book.getTitle());
		}
		author.setText("作者:" + book.getCover());
		bookname.setText(book.getSubtitle() + "");
		if (book.getTag().equals("0.00")) {
			pay.setText("免费");
		} else {
			pay.setText(book.getTag());
		}
		// 简介前加空格缩进
		Spanned spanned = Html.fromHtml(book.getAuthor());
		// Adding the Spanned to a String calls its toString, so the HTML markup is dropped and
		// only plain text follows the leading spaces.
		infos.setText("       " + spanned);
		good_sum.setText(book.getReplyTo() + "");
		// If the score is not a number, showXing(8) runs, and then showXing(0) runs with starSum
		// still 0. That call lands in default and gives the same four full stars and one empty
		// one.
		int starSum = 0;
		try {
			starSum = Integer.parseInt(book.getCommentId());
		} catch (java.lang.NumberFormatException e) {
			showXing(8);
			e.printStackTrace();
		}
		showXing(starSum);
	}

	/**
	 * Finds each view and attaches the click listeners, each built with this activity.
	 */
	private void initView() {
		logo = (ImageView) this.findViewById(R.id.infos_logo);
		bookname = (TextView) this.findViewById(R.id.infos_name);
		author = (TextView) this.findViewById(R.id.infos_author);
		pay = (TextView) this.findViewById(R.id.infos_pay);
		infos = (TextView) this.findViewById(R.id.infos_infos);
		lv = (ListView) this.findViewById(R.id.conment_ui_lv);
		num = (TextView) this.findViewById(R.id.sums);
		tv_comment = (LinearLayout) this.findViewById(R.id.tv_comment);
		good_sum = (TextView) this.findViewById(R.id.book_good_sum);
		comment_sum = (TextView) this.findViewById(R.id.book_comment_sum);
		comment_name = (TextView) this.findViewById(R.id.tv_comment_name);
		bt_open = (Button) this.findViewById(R.id.infos_open);
		bt_save = (Button) this.findViewById(R.id.infos_save);
		share_bt = (LinearLayout) this.findViewById(R.id.infos_share);
		at_good = (LinearLayout) this.findViewById(R.id.infos_good);
		conment_bt = (LinearLayout) this.findViewById(R.id.infos_conment);
		back = (ImageView) this.findViewById(R.id.activity_suggest_back);
		showMore = (TextView) this.findViewById(R.id.infos_bt);

		xing1 = (ImageView) this.findViewById(R.id.xing1);
		xing2 = (ImageView) this.findViewById(R.id.xing2);
		xing3 = (ImageView) this.findViewById(R.id.xing3);
		xing4 = (ImageView) this.findViewById(R.id.xing4);
		xing5 = (ImageView) this.findViewById(R.id.xing5);

		showMore.setOnClickListener(new BookExpandClickListener(this));
		share_bt.setOnClickListener(new BookShareClickListener(this));
		at_good.setOnClickListener(new BookPraiseClickListener(this));
		conment_bt.setOnClickListener(new BookCommentClickListener(this));
		tv_comment.setOnClickListener(new BookCommentButtonListener(this));
		back.setOnClickListener(new BookFinishClickListener(this));
		bt_open.setOnClickListener(new BookReadClickListener(this));
		bt_save.setOnClickListener(new BookCollectClickListener(this));
	}

	/**
	 * 根据分数显示星星，每两分一颗星
	 */
	public void showXing(int starSum) {
		// Scores from 1 to 10 map to stars at two points each, and an odd score adds a half star:
		// 7 gives three full, one half and one empty. Any other value, including 0, negatives or
		// anything above 10, falls to default, which shows four full and one empty, the same as 8.
		switch (starSum) {
		case 10:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_m);
			xing4.setImageResource(R.drawable.stars_m);
			xing5.setImageResource(R.drawable.stars_m);
			break;
		case 9:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_m);
			xing4.setImageResource(R.drawable.stars_m);
			xing5.setImageResource(R.drawable.stars_haft);
			break;
		case 8:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_m);
			xing4.setImageResource(R.drawable.stars_m);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 7:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_m);
			xing4.setImageResource(R.drawable.stars_haft);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 6:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_m);
			xing4.setImageResource(R.drawable.stars_null);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 5:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_haft);
			xing4.setImageResource(R.drawable.stars_null);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 4:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_null);
			xing4.setImageResource(R.drawable.stars_null);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 3:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_haft);
			xing3.setImageResource(R.drawable.stars_null);
			xing4.setImageResource(R.drawable.stars_null);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 2:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_null);
			xing3.setImageResource(R.drawable.stars_null);
			xing4.setImageResource(R.drawable.stars_null);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		case 1:
			xing1.setImageResource(R.drawable.stars_haft);
			xing2.setImageResource(R.drawable.stars_null);
			xing3.setImageResource(R.drawable.stars_null);
			xing4.setImageResource(R.drawable.stars_null);
			xing5.setImageResource(R.drawable.stars_null);
			break;
		default:
			xing1.setImageResource(R.drawable.stars_m);
			xing2.setImageResource(R.drawable.stars_m);
			xing3.setImageResource(R.drawable.stars_m);
			xing4.setImageResource(R.drawable.stars_m);
			xing5.setImageResource(R.drawable.stars_null);
		}
	}
}

/*
 * Shows a book's chapter list and its saved bookmarks as two lists on one screen. onCreate reads
 * the chapter parser, the starting chapter index and the book name from the launching intent. It
 * then loads the bookmarks from preferences, binds one adapter to each list and registers click
 * listeners. The chapter adapter highlights the row whose position equals mSelection, and the
 * bookmark adapter reads the tags list, which is filled before the adapters are built.
 */
package com.valvator.mipp.ebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.PageInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class BookCatalogueActivity extends Activity {

	/** 章节目录 */
	ListView mListView;
	/** 书签列表 */
	ListView mTagLv;

	private LayoutInflater mLayoutInflater;
	BookNcxParser mBookOcfParser;
	private BaseAdapter mAdapter;
	private ImageView backButton;
	private Button showCatalogue, showTag;
	/**
	 * The value -1 matches no row, so nothing is highlighted until onCreate copies in the intent's
	 * index, which defaults to 0.
	 */
	private int mSelection = -1;
	private String bookname;

	List<PageInfo> tags = new ArrayList<PageInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_book_catalogue);
		mBookOcfParser = (BookNcxParser) this.getIntent().getSerializableExtra("bookocf");
		int mSelectindex = this.getIntent().getIntExtra("index", 0);
		bookname = this.getIntent().getStringExtra("bookname");

		// 获取书签
		getTagData(this.bookname);

		backButton = (ImageView) findViewById(R.id.btn_back);
		mLayoutInflater = getLayoutInflater();
		showCatalogue = (Button) this.findViewById(R.id.bt_show_catalogue);
		showTag = (Button) this.findViewById(R.id.bt_show_tag);
		mTagLv = (ListView) this.findViewById(R.id.lv_book_tag);
		mListView = (ListView) this.findViewById(R.id.lv_book_catalogue);
		// The tags list must already be filled at this point, because TagAdapter reads it directly
		// to count and draw its rows.
		mTagLv.setAdapter(new TagAdapter());
		mAdapter = new CatalogueAdapter();
		mListView.setAdapter(mAdapter);
		// This call only scrolls the list; the highlight comes from mSelection, which is set on
		// the next line.
		mListView.setSelection(mSelectindex);

		mSelection = mSelectindex;
		registerCallbacks();
	}

	/**
	 * Bookmarks live in a preferences file named bookname plus "tag", with the count stored under
	 * "mBooktagsize". Each entry is a Base64 string of a serialized PageInfo under "mBookName"
	 * plus its index, so a count of 2 reads mBookName0 and mBookName1. Any entry that fails to
	 * decode is printed and skipped, so tags can end up with fewer items than the count.
	 */
	private void getTagData(String bookname) {
		SharedPreferences settinginfo = getSharedPreferences(bookname + "tag", 0);
		int size = settinginfo.getInt("mBooktagsize", 0);
		for (int i = 0; i < size; i++) {
			String tag = settinginfo.getString("mBookName" + i, "");
			byte[] base64Bytes = Base64.decodeBase64(tag.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				PageInfo pi = (PageInfo) ois.readObject();
				this.tags.add(pi);
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unused")
	private void setSelection(int position) {
		mSelection = position;
		// Redrawing the visible rows moves the highlight to the new position.
		mAdapter.notifyDataSetChanged();
	}

	public void registerCallbacks() {
		backButton.setOnClickListener(new CatalogueCloseListener(this));
		showTag.setOnClickListener(new ShowTagListClickListener(this));
		showCatalogue.setOnClickListener(new ShowChapterListClickListener(this));
		mListView.setOnItemClickListener(new CatalogueItemClickListener(this));
		mTagLv.setOnItemClickListener(new ChapterItemClickListener(this));
	}

	public class CatalogueAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Without a parser from the intent, the chapter list is empty and getItem returns
			// null.
			return mBookOcfParser == null ? 0 : mBookOcfParser.getChapterCount();
		}

		@Override
		public Object getItem(int position) {
			return mBookOcfParser == null ? null : mBookOcfParser.getChapterFullTitle(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused as it is, and a new one is inflated only when none is
			// supplied.
			if (convertView == null)
				convertView = mLayoutInflater.inflate(R.layout.book_catalogue_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_label);
			textView.setText((CharSequence) getItem(position));
			// The selected state is set in both branches because a recycled row may still carry
			// the highlight from an earlier position.
			if (position == mSelection) {
				textView.setSelected(true);
			} else {
				textView.setSelected(false);
			}
			return convertView;
		}
	}

	public class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = mLayoutInflater.inflate(R.layout.book_tag_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_text_label);
			// Each bookmark row shows only the stored PageInfo's name.
			textView.setText(tags.get(position).getName());
			return convertView;
		}
	}

}

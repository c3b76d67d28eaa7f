package com.valvator.mipp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvator.mipp.R;

/**
 * 选择头像: take a photo or pick one from the gallery. The result goes back to the caller with
 * RESULT_OK, carrying "photo_path" (a picked file) or the extra "bitmap" (a camera shot).
 */
public class SelectPicActivity extends Activity implements OnClickListener {

	/** 拍照的请求码 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

	/** 从相册选择的请求码 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

	/**
	 * Callers read a picked file's path under this key, while a camera shot comes back under
	 * "bitmap".
	 */
	public static final String KEY_PHOTO_PATH = "photo_path";

	private LinearLayout dialogLayout;

	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_layout);
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		takePhotoBtn = (Button) findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (Button) findViewById(R.id.btn_pick_photo);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		dialogLayout.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
		pickPhotoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 拍照: the camera returns a small bitmap in the "data" extra
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SELECT_PIC_BY_TACK_PHOTO);
			break;
		case R.id.btn_pick_photo:
			// 从相册中取图片
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PIC_BY_PICK_PHOTO);
			break;
		default:
			// btn_cancel and the area around the dialog close the chooser
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or empty result sets no result and does not finish, so the chooser stays
		// open.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
				// This is the thumbnail from the "data" extra. getExtras() must not return null
				// here.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				setResult(Activity.RESULT_OK, new Intent().putExtra("bitmap", bitmap));
				finish();
			} else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				Uri photoUri = data.getData();
				// The Uri path is kept as the fallback when the query returns null or finds no
				// row.
				String picPath = photoUri.getPath();
				// 把图片的Uri转成文件路径
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(photoUri, projection, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// getColumnIndexOrThrow throws if the provider has no DATA column.
						picPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
					}
					cursor.close();
				}
				setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_PHOTO_PATH, picPath));
				finish();
			}
		}
		// super runs on every path, including after finish().
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Shows a downloaded e-book. onCreate reads the book entry from the intent, builds screen-sized
 * bitmaps and a BookPageFactory restored from per-book and shared preferences, wires the context
 * menu popup, and starts a thread that fetches the book through Downloader, which reports to
 * mHandler. A central tap opens the menu, and a fling past the last page can slide in an end page.
 * The catalogue activity, started with request code 3, returns either a chapter or a bookmark
 * position. Position and display settings are saved on each pause, and bookmarks are kept as
 * Base64 serialized PageInfo objects.
 */
package com.valvator.mipp.ebook;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvator.mipp.R;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.been.PageInfo;
import com.valvator.mipp.net.Downloader;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.ScreenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;

/**
 * 电子书阅读器
 */
@SuppressLint("WrongCall")
public class EbookReaderActivity extends Activity implements GestureDetector.OnGestureListener
{
    /**
     * 相关变量声明
     */
    private static String SETTING = "read_book_setting";
    /**
     * The anchor view that showContextView uses to place the full-screen popup in the centre.
     */
    private View mRootView;
    /**
     * Delivers this activity's OnGestureListener callbacks. Because onDown returns true, the later
     * events of the same gesture are still passed to onSingleTapUp and onFling.
     */
    GestureDetector gestureDetector;
    ImageView backButton;  //返回按钮
    ImageView catalogueButton; //目录按钮
    ImageView saveButton; //保存按钮
    ImageView increaseTextSizeButton; //放大文本大小按钮
    ImageView decreaseTextSizeButton; //缩小文本大小按钮
    ImageView settingButton; //设置按钮
    ImageView modeButton; //夜间模式按钮
    RadioGroup lineSpaceGroup; //行间距
    TextView titleView; //标题栏

    /**
     * Both bitmaps are screen-sized RGB_565 images created in initBookSettings and registered in
     * ImageCache. The page widget is given only mCurPageBitmap in the code here.
     */
    Bitmap mCurPageBitmap, mNextPageBitmap;
    Canvas mCurPageCanvas, mNextPageCanvas;

    /**
     * Created in initBookSettings. registerMenuListeners and initPageNext read from it, so
     * initBookSettings must run before them.
     */
    BookPageFactory mPagefactory;

    Context mContext = this; // 上下文Activity
    private Thread mLoadThread = null; // 下载书籍线程
    private Downloader mDownloader; // 电子书下载器
    private String mBookUrl = ""; //对于电子书URl
    String mBookTitle = ""; // 电子书标题
    /**
     * Set in initHandler and passed to fetchBook from the download thread, so it has to exist
     * before mLoadThread starts.
     */
    private Handler mHandler = null;

    /**
     * Copied from ScreenUtil in initScreen. These values size the page bitmaps and the widget, and
     * they define the central tap zone.
     */
    int mWidth = 0; //屏幕宽度，高度
    int mHeight = 0;

    /**
     * The file name taken from the book URL. It is used as the download name, as the name of the
     * position preferences file, and, with "tag" appended, as the name of the bookmark preferences
     * file.
     */
    String mBookName = ""; //电子书名称

    ProgressDialog mWaitDialog = null; //加在对话等待
    String mPathEbook = ""; //电子书存放路径

    PageWidget mPageWidget; // 电子书翻页控件

    /**
     * Attributes for the end page's link and download buttons. Both start with the book's summary
     * as the link and its subtitle as the text. initEndPage shows a button only when its show flag
     * equals 1.
     */
    PageEndAttibute mDownLoadBtnAttri = null;
    PageEndAttibute mBookLinkBtnAttri = null;

    /**
     * 章节控制
     */
    BookNcxParser chapterCatalog = null; // 保存章节信息
    /**
     * Read from the intent. When mBuy is 0, onActivityResult refuses any catalogue chapter whose
     * play order is greater than mChargeNum.
     */
    int mBuy = 0; //电子书购买信息，0未购买，1与购买
    int mChargeNum = 0; //电子书免费章节数量
    /**
     * Passed back in the result intent when the reader closes because an unbought chapter was
     * chosen.
     */
    String mCallback = "";  // 返回地址
    private int mPlayOrder = 0; //章节顺序
    /**
     * The bookmark position last returned by the catalogue. controlTAG removes the stored
     * bookmarks whose offset and chapter match these two values.
     */
    int tempBegin = 0; //临时标签示的位置
    int tempCharte = 0; //临时标签所在章节
    boolean isTag = false; //判断书签



    RelativeLayout mPageNext; //上翻页所要显示页面


    /**
     * Read from the intent before initBookSettings runs, because initBookSettings and onFling both
     * check it.
     */
    int mShowEndPage; //是否显示尾页面0不显示，1显示，默认为0

    boolean mFirstDownIsCenter = false; //首次触摸屏幕中间位置


    // 书籍设置面板
    private PopupWindow mPopWindow = null; // 上下文到菜单
    private View mBookContextMenu = null; // 书籍的内容上下文问题
    private View mBookSettings = null; // 书籍的设置面板
    private View mViewEmpty = null; // 透明控件，点击隐藏上下文面板


    /**
     * Receives messages 100, 101 and 102 from onActivityResult and controlTAG.
     */
    Handler messageHandler = new ReaderHandler(this);

    /**
     * 重写onCreate方法创建电子书阅读器
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initScreen requests a window feature, so it must run before setContentView, as the
        // platform requires features to be requested before content is added.
        initScreen();

        setContentView(R.layout.read);

        mRootView = findViewById(R.id.container);

        // The launching intent must carry a CommentDetail under "booktoEbook". Its summary is used
        // as the book URL and its subtitle as the title.
        CommentDetail book = (CommentDetail) getIntent().getSerializableExtra("booktoEbook");

		/* Book书籍页面 */
        gestureDetector = new GestureDetector(this);
        mPageWidget = (PageWidget)findViewById(R.id.read_view);
        mPageNext = (RelativeLayout)findViewById(R.id.read_next);
        mPageWidget.setScreen(mWidth, mHeight);

        mBookUrl = book.getSummary();
        mBookName = AppConfig.getFileNameFromUrl(mBookUrl);
        mBookTitle = book.getSubtitle();
        // 尾部下载
        mDownLoadBtnAttri = new PageEndAttibute();
        mDownLoadBtnAttri.setLink(book.getSummary());
        mDownLoadBtnAttri.setText(book.getSubtitle());
        // 尾部链接
        mBookLinkBtnAttri = new PageEndAttibute();
        mBookLinkBtnAttri.setLink(book.getSummary());
        mBookLinkBtnAttri.setText(book.getSubtitle());

        mShowEndPage = this.getIntent().getIntExtra("show_footer_page", 0);// 是否显示尾页面(0否，1是)
        /* 与购买状态0未购买，1已经购买*/
        mBuy = this.getIntent().getIntExtra("has_buy", 0);
        mChargeNum = this.getIntent().getIntExtra("chargesfirstnum", 0);

        mCallback = this.getIntent().getStringExtra("callback");

        // The order matters here. initBookSettings reads mShowEndPage and creates mPagefactory,
        // which registerMenuListeners and initPageNext read next. initHandler also runs before the
        // thread that passes mHandler to the downloader.
        initBookSettings(); // 阅读器初始设置
        registerMenuListeners(); // 阅读控制
        ShowWaitDialog();
        initPageNext();
        addViewSizeChangedListener();
        initHandler();
        mLoadThread = new Thread(new DownloadRunnable());
        mLoadThread.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addViewSizeChangedListener() {
        // View.addOnLayoutChangeListener exists only from API level 11, so on older devices the
        // widget gets no size-change callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mPageWidget.addOnLayoutChangeListener(new ViewSizeChangeListener(this));
    }


    /**
     * 书籍设置面板注册相关事件
     */
    private void registerMenuListeners() {
        /* 阅读时上下文面板 */
        mBookContextMenu = this.getLayoutInflater().inflate(R.layout.layout_book_context_menu, null);
        // The popup covers the whole screen and takes focus. It needs a non-null background so
        // that outside touches can dismiss it on older platform versions.
        mPopWindow = new PopupWindow(mBookContextMenu, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);

        mBookSettings = mBookContextMenu.findViewById(R.id.layout_settings);
        mViewEmpty = mBookContextMenu.findViewById(R.id.view_empty);


        mBookSettings = mBookContextMenu.findViewById(R.id.layout_settings);
        mViewEmpty = mBookContextMenu.findViewById(R.id.view_empty);

        catalogueButton = (ImageView) mBookContextMenu.findViewById(R.id.iv_menu_catalogue);
        settingButton =  (ImageView) mBookContextMenu.findViewById(R.id.iv_menu_setting);
        modeButton = (ImageView) mBookContextMenu.findViewById(R.id.iv_menu_mode);
        backButton = (ImageView) mBookContextMenu.findViewById(R.id.btn_back);

        increaseTextSizeButton = (ImageView) mBookSettings.findViewById(R.id.btn_increase_textsize);
        decreaseTextSizeButton = (ImageView) mBookSettings.findViewById(R.id.btn_decrease_textsize);

        lineSpaceGroup = (RadioGroup) mBookSettings.findViewById(R.id.rg_linespace);

        titleView = (TextView) mBookContextMenu.findViewById(R.id.tv_title);
        saveButton = (ImageView) mBookContextMenu.findViewById(R.id.bt_save);

        /* 设置显示参数 */
        titleView.setText(mBookTitle);
        ((RadioButton)lineSpaceGroup.getChildAt(1)).setChecked(true);

        /* 隐藏所有控件 */
        hideAllMenuView();
        saveButton.setOnClickListener(new SaveBookmarkListener(this));

        backButton.setOnClickListener(new FinishClickListener(this));
        catalogueButton.setOnClickListener(new CatalogueOpenListener(this));
        settingButton.setOnClickListener(new SettingsToggleListener(this));
        modeButton.setOnClickListener(new DayNightListener(this));
        mViewEmpty.setOnClickListener(new HideMenuListener(this));
        increaseTextSizeButton.setOnClickListener(new IncreaseTextSizeListener(this));
        decreaseTextSizeButton.setOnClickListener(new TextSizeDownListener(this));
        // This relies on the radio button ids being consecutive starting at rb_line_small. For
        // example, a saved index of 2 checks rb_line_small + 2. The check is done before the
        // listener is attached, so restoring the value does not trigger LineSpacingListener.
        lineSpaceGroup.check(R.id.rb_line_small + mPagefactory.getLineSpacingIndex());
        lineSpaceGroup.setOnCheckedChangeListener(new LineSpacingListener(this));
    }

    /**
     * Runs off the UI thread. It creates mDownloader, records the download directory in
     * mPathEbook, and leaves fetchBook to report progress through mHandler.
     */
    class DownloadRunnable implements Runnable {
        @Override
        public void run() {
            mDownloader = new Downloader(EbookReaderActivity.this.mContext);
            mPathEbook = mDownloader.getDownloadDir();
            mDownloader.fetchBook(mBookUrl, mBookName, mHandler);
        }
    }

    /**
     * @param remove: true删除标签，false记录新标签
     */
    final void controlTAG(PageInfo info, boolean remove) {
        List<PageInfo> listTag = new ArrayList<PageInfo>();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mBookName + "tag", Activity.MODE_PRIVATE);
        int size = sharedPreferences.getInt("mBooktagsize", 0);

        for (int i = 0; i < size; i++) {
            PageInfo pageInfo = null;
            // Each entry is stored under the literal prefix "mBookName" plus its index, inside the
            // per-book "tag" file. The count is stored under "mBooktagsize".
            String tag = sharedPreferences.getString("mBookName" + i, "");
            byte[] bytes = Base64.decodeBase64(tag.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois;
            // An entry that fails to deserialize is skipped. The later entries therefore move down
            // one index when the list is written back.
            try {
                ois = new ObjectInputStream(bais);
                pageInfo = (PageInfo)ois.readObject();
                listTag.add(pageInfo);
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

        if (remove) {
            // The loop iterates over a copy, so removing from listTag does not cause a
            // ConcurrentModificationException. Every bookmark at the same offset and chapter is
            // removed.
            List<PageInfo> pList = new ArrayList<PageInfo>();
            for (PageInfo item : listTag) {
                pList.add(item);
            }
            for (PageInfo p: pList) {
                if (p.getBufBegin() == tempBegin && p.getChapterCur() == tempCharte) {
                    listTag.remove(p);
                }
            }
            // The message is sent before the list is written back to preferences.
            messageHandler.sendEmptyMessage(102);
        } else {
            listTag.add(info);
            messageHandler.sendEmptyMessage(101);
        }

        Editor editor = sharedPreferences.edit();
        try {
            for (int i = 0; i < listTag.size(); i++) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(listTag.get(i));
                String str = new String(Base64.encodeBase64(baos.toByteArray()));
                editor.putString("mBookName" + i, str);
                editor.commit();
            }
            editor.putInt("mBooktagsize", listTag.size());
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } 
    }




    /**
     * 作用说明是用于初始设置
     */
    @SuppressLint("WrongCall")
    public void syncDisplay() {
        // Renders the current page into mCurPageCanvas and gives that same bitmap to both widget
        // slots. postInvalidate only schedules the redraw.
        mPagefactory.draw(mCurPageCanvas);
        mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        mPageWidget.postInvalidate();
    }


    /* 上翻页缓入效果*/
    public void startAnimationIn() {
        // The end page slides in from the left, and the page widget is removed from layout while
        // the end page is shown.
        mPageNext.clearAnimation();
        Animation a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        mPageNext.startAnimation(a);
        mPageNext.setVisibility(View.VISIBLE);
        mPageWidget.setVisibility(View.GONE);
    }

    /* 隐藏尾部页面 */
    public void startAnimationOut() {
        mPageNext.clearAnimation();

        // The two tasks run on the Timer's own thread at 200 ms and 300 ms, while the slide-out
        // animation started below plays on mPageNext.
        TimerTask hide = new HidePageNextTask(this);
        TimerTask show = new ShowPageWidgetTask(this);
        Timer timer = new Timer();
        timer.schedule(hide, 200);
        timer.schedule(show, 300);

        Animation a = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        mPageNext.startAnimation(a);

    }

    private void initScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mWidth = ScreenUtil.screenWidth;
        mHeight = ScreenUtil.screenHeight;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The reading position is saved per book. playOrder is written only after a catalogue has
        // been received, so until then the value read in initBookSettings stays unchanged.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mBookName, Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("bufBegin", mPagefactory.getCurrentPosition());

        editor.putInt("chapter", mPagefactory.getChapterIndex());
        if (chapterCatalog != null) {
            editor.putInt("playOrder", chapterCatalog.getPlayOrder(mPagefactory.getChapterIndex()));
        }

        editor.commit();

        // Display settings go to one preferences file shared by every book, so a change made in
        // one book carries over to the others.
        SharedPreferences settings = mContext.getSharedPreferences(SETTING, Activity.MODE_PRIVATE);
        Editor settingsEditor = settings.edit();
        settingsEditor.putBoolean("readModeDay", mPagefactory.isDayMode());
        settingsEditor.putInt("lineSpacingLevel", mPagefactory.getLineSpacingIndex());
        settingsEditor.putInt("textSize", mPagefactory.getTextSize());
        settingsEditor.commit();
    }

    @Override
    protected void onStop() {
        if (mDownloader != null) {
            mDownloader = null;
        }
        super.onStop();
    }

    private void ShowWaitDialog() {
        try
        {
            // A dialog is created and shown only when none is held. hideWaitDialog clears the
            // field, so a later call could show a new one. Any exception while showing is only
            // printed.
            if (mWaitDialog == null) {
                mWaitDialog = new ProgressDialog(this);
                mWaitDialog.setOnDismissListener(new WaitDialogDismissListener(this));
                mWaitDialog.setMessage("加载中…………");
                mWaitDialog.show();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    final void hideWaitDialog() {
        try
        {
            // The field is cleared after dismissal, so a repeated call is a no-op.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.setCancelable(true);
                mWaitDialog.dismiss();
                mWaitDialog = null;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }




    /**
     * 显示下载和链接等文字
     */
    private void initPageNext() {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        int nTop = mPagefactory.getMarginTop();
        int nLeft = mPagefactory.getMarginLeft();
        // Uses the page factory's margins, with half the top margin applied at both top and
        // bottom. For example, top 40 and left 20 give margins of 20 on every side.
        p.setMargins(nLeft, nTop/2, nLeft, nTop/2);
        mPageNext.setLayoutParams(p);

        /* 增加对翻下一页点击事件 */
        mPageNext.setOnTouchListener(new ActivityTouchListener(this));
    }

    /**
     * 读取设置参数
     */
    @SuppressLint("WrongCall")
    private void initBookSettings() {
        // Each RGB_565 bitmap uses 2 bytes per pixel, so a 720x1280 screen costs about 1.8 MB per
        // bitmap.
        mCurPageBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        ImageCache.getInstance(mContext).putBitmap("book_bitmap_cur", mCurPageBitmap);

        mNextPageBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        ImageCache.getInstance(mContext).putBitmap("book_bitmap_next", mNextPageBitmap);

        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

        mPagefactory = new BookPageFactory(this, mWidth, mHeight);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mBookName, Activity.MODE_PRIVATE);
        // A book with no saved state starts at chapter 0, offset 0.
        int chapter = sharedPreferences.getInt("chapter", 0);
        int buf = sharedPreferences.getInt("bufBegin", 0);
        mPlayOrder = sharedPreferences.getInt("playOrder", 0);
        mPagefactory.setCurrentPosition(buf);
        mPagefactory.setChapterIndex(chapter);

        SharedPreferences settings = mContext.getSharedPreferences(SETTING, Activity.MODE_PRIVATE);
        // The defaults are day mode, line-spacing index 1, and the default text size converted
        // from dp to pixels.
        mPagefactory.setDayMode(settings.getBoolean("readModeDay", true));
        mPagefactory.setLineSpacingIndex(settings.getInt("lineSpacingLevel", 1));
        mPagefactory.setTextSize(settings.getInt("textSize", ScreenUtil.dpToPx(BookPageFactory.DEFAULT_TEXT_SIZE)));

        mPagefactory.setBackground(BitmapFactory.decodeResource(getResources(), R.drawable.bg));
        // This depends on mShowEndPage, which onCreate reads before calling this method.
        if (mShowEndPage == 1)
            mPagefactory.setProgressAtEnd(true);
        mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
        mPageWidget.setOnTouchListener(new PageTouchListener(this));
    }

    final boolean judgePointInCentral(MotionEvent e) {
        // A tap counts as central only when it falls strictly within the middle third of the
        // width, and height is ignored. For example, with a width of 720, x must be between 240
        // and 480.
        final float left = mWidth * (1.0f / 3.0f);
        final float right = mWidth * (2.0f / 3.0f);
        return left < e.getX() && right > e.getX();
    }

    private void initEndPage()
    {
        TextView name = (TextView)findViewById(R.id.book_name);
        TextView time = (TextView)findViewById(R.id.current_time);

        name.setText(mBookTitle);

        // Calendar.HOUR runs from 0 to 11. Morning hours are zero-padded, and afternoon hours get
        // 12 added. For example, 9:05 AM gives "09:05", 9:05 PM gives "21:05", and half past
        // midnight gives "00:30".
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR);
        String strData = "";
        if (c.get(Calendar.AM_PM) == 0) {
            if (hour<10)
                strData = strData + "0";
            strData = strData + hour;
        } else {
            strData = strData + (hour+12);
        }
        if (minute<10)
            strData = strData+ ":0"+minute;
        else
            strData = strData+ ":"+minute;
        time.setText(strData);

        Button skip = (Button)findViewById(R.id.read_skip);

        // Each end-page button is laid out only when its attribute's show flag equals 1. Otherwise
        // it is GONE.
        if (mBookLinkBtnAttri.getShowFlag() == 1)
            skip.setVisibility(View.VISIBLE);
        else
            skip.setVisibility(View.GONE);
        skip.setText(mBookLinkBtnAttri.getText());
        skip.setOnClickListener(new OpenLinkClickListener(this));

        /* 下载按钮 */
        Button down = (Button)findViewById(R.id.read_download);
        if (mDownLoadBtnAttri.getShowFlag() == 1)
            down.setVisibility(View.VISIBLE);
        else
            down.setVisibility(View.GONE);

        down.setText(mDownLoadBtnAttri.getText());
        down.setOnClickListener(new DownloadClickListener(this));

        /* 返回按钮 */
        Button back = (Button)findViewById(R.id.read_back);
        back.setOnClickListener(new FinishClickListener(this));
    }

    public void download(String strUrl) {
        // A null or empty URL does nothing. Otherwise the URL is opened with a VIEW intent, and a
        // slide transition plays.
        if (strUrl != null && strUrl.length() > 0) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri uri = null;

            try {
                uri = Uri.parse(strUrl);
            } catch (Exception e) {
            }
            if (uri != null) {
                i.setData(uri);
                mContext.startActivity(i);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }
    }

    public void startNewActivity(String strUrl) {
        this.finish();
    }

    private void initHandler() {
        mHandler = new ActivityHandler(this);
    }

    /**
     * Passes the current catalogue, which may still be null, the chapter index, the purchase
     * limits and the book name. The result returns in onActivityResult under request code 3.
     */
    final void showBookCatalogue() {
        Intent i = new Intent();
        i.setClass(mContext, BookCatalogueActivity.class);
        i.putExtra("bookocf", chapterCatalog);
        i.putExtra("index",mPagefactory.getChapterIndex());
        //购买标识
        i.putExtra("has_buy",mBuy);
        i.putExtra("chargesfirstnum",mChargeNum);

        i.putExtra("bookname", mBookName);
        startActivityForResult(i, 3);
    }

    /**
     * 设置键监听函数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key toggles the context popup. The back key dismisses the wait dialog
                // and finishes. super.onKeyDown still runs for both keys.
                if (mPopWindow.isShowing())
                    hideAllMenuView();
                else
                    showContextView();

                break;

            case KeyEvent.KEYCODE_BACK:
                onBack();
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    final void onBack()
    {
        hideWaitDialog();
        this.finish();
    }

    public void changeTextSize(boolean isIncrease)
    {
        mPagefactory.changeTextSize(isIncrease);
        mPagefactory.drawPage(mPageWidget);
    }

    public void changeDayOrNightModel() {
        mPagefactory.toggleDayMode();
        mPagefactory.drawPage(mPageWidget);
    }

    /*  手势监听回调  */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /*  点击屏幕中间，出现上下文菜单 */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (judgePointInCentral(e))
            showContextView();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A rightward fling (e2.x greater than e1.x) while the end page is showing is consumed and
        // hands work to the UI thread. A leftward fling, for example from x 600 to 100, on the
        // last page with the end page enabled builds and slides in the end page.
        if (e2.getX() > e1.getX()) {
            if (mPageNext.getVisibility() == View.VISIBLE) {
                runOnUiThread(new UiThreadRunnable(this));
                return true;
            }
        } else if (mPagefactory != null && mPagefactory.isLastPage() && mPageWidget.getVisibility() == View.VISIBLE) {
            if (mShowEndPage == 1) {
                initEndPage();
                if (mShowEndPage == 1) {
                    startAnimationIn();
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // If the result is not a bookmark, the catalogue is replaced and an unbought chapter is
        // refused. For example, with mChargeNum 5, play order 6 and mBuy 0, the reader returns the
        // callback and finishes. Otherwise a different chapter loads from its beginning.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && intent != null) {
                int index = intent.getIntExtra("index", 0);
                boolean isTag = intent.getBooleanExtra("istag", false);
                int bufBegin = intent.getIntExtra("bufBegin", 0);
                int ChapterCur = intent.getIntExtra("ChapterCur", 0);
                if (!isTag) {
                    chapterCatalog = (BookNcxParser)intent.getSerializableExtra("book");

                    int chapter = mPagefactory.getChapterIndex();

                    if (chapterCatalog != null)
                        if(chapterCatalog.getPlayOrder(index) > mChargeNum && mBuy==0){
                            Intent i= new Intent();
                            i.putExtra("callback",mCallback);
                            setResult(RESULT_OK, i);
                            if (mWaitDialog != null && mWaitDialog.isShowing())
                                mWaitDialog.dismiss();
                            this.finish();
                            return;
                        }

                    if (chapter != index && index >= 0) {
                        try {
                            mPagefactory.loadChapter(index, BookPageFactory.POSITION_BEGIN);
                            mPagefactory.drawPage(mPageWidget);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The bookmark position is kept for a later removal in controlTAG. The page is
                    // redrawn even if loading the chapter throws.
                    tempBegin = bufBegin;
                    tempCharte = ChapterCur;
                    messageHandler.sendEmptyMessage(100);
                    try {
                        mPagefactory.loadChapter(ChapterCur, bufBegin);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPagefactory.drawPage(mPageWidget);
                }
            }
        }
    }



    final void setModeIconDisplay() {
        // Picks the icon level from integer resources according to the factory's current day or
        // night mode.
        modeButton.setImageLevel(mPagefactory.isDayMode() ? mContext
                .getResources().getInteger(R.integer.level_read_mode_day) : mContext.getResources()
                .getInteger(R.integer.level_read_mode_night));
    }

    final void hideAllMenuView() {
        mPopWindow.dismiss();
    }

    private void showContextView()
    {
        // The settings panel is collapsed each time the popup opens, so the menu always appears
        // without it.
        hideSetingsView();
        mPopWindow.update();
        mPopWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    final void showSettingsView() {
        // The button's selected state mirrors the panel's visibility, and SettingsToggleListener
        // relies on it to decide which way to toggle.
        mBookSettings.setVisibility(View.VISIBLE);
        settingButton.setSelected(true);
    }

    final void hideSetingsView() {
        mBookSettings.setVisibility(View.GONE);
        settingButton.setSelected(false);
    }
}

/*
 * Lays out and paints pages of plain text from a memory-mapped file. The file is either a whole
 * book opened with openBook or one chapter file at a time supplied by a BookNcxParser. A page is
 * tracked as the byte range from mCurrentPosition up to mEndPosition in mBuffer. readLine and
 * readLineBefore find paragraph boundaries by scanning for the newline in the detected charset;
 * readPageLines wraps paragraphs forward with Paint.breakText until mLinesPerPage lines are
 * filled, and getPrevPageStart wraps them backward to find where the previous page starts.
 * nextPage and prevPage move that range, crossing into the neighbouring chapter through
 * loadChapter at either end of the buffer, and draw paints the held lines, title, header, clock
 * and progress. calcLayout must run after any change to size, font size, line spacing or title
 * state, because mLinesPerPage and mTextStartY come only from it.
 */
package com.valvator.mipp.ebook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.valvator.mipp.R;
import com.valvator.mipp.util.ImageCache;
import com.valvator.mipp.util.ScreenUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;

public class BookPageFactory
{

    /**
     * Measured in dp; the constructor converts it to pixels, and changeTextSize later keeps pixel
     * sizes within a 16 to 40 dp range.
     */
    public static final int DEFAULT_TEXT_SIZE = 20; //初始文字字体大小
    private Context mContext;
    private Paint mPaint;
    private int mWidth;//View宽
    private int mHeight;//View高
    private float mVisibleHeight; //文字可显示区域的高度
    /**
     * Set only by calcLayout, from the visible height divided by one line step of mTextSize plus
     * half the line spacing.
     */
    private int mLinesPerPage; //每页可显示的行数
    private boolean mIsFirstPage, mIsLastPage; //是否为第一页、最后一页
    private int mTextSize; //文字字号大小

    private float mTitleBottom; //书名底部margin
    private int mTitleLineCount;//书名占的行数
    /**
     * Passed to drawText as y, so it is the baseline of the first body line.
     */
    private float mTextStartY; //文字左上角点的Y坐标

    // 当前页的每行文字
    private Vector<String> mLines = new Vector<String>();

    /**
     * Byte length of the mapped buffer; once a book source is set this is the length of the
     * current chapter file, not of the whole book.
     */
    private int mFileLength = 0; //书籍总长度
    /**
     * mCurrentPosition and mEndPosition are byte offsets into mBuffer, not character counts: the
     * page held in mLines spans from the first up to the second, and loading a chapter resets
     * both.
     */
    private int mCurrentPosition = 0; //当前阅读位置
    private int mEndPosition = 0; //下一阅读位置

    // 当前页第一行文字
    public String mFirstLine = "";

    private float mTextWidth;

    private int mFooterMargin; // 底部显示区域距底部的距离

    private String mCharset = "utf-8";
    private Bitmap mBackground = null;

    private int mTextColor = Color.BLACK;
    private int mBackgroundColor = 0xFF111111;
    private int mFootColor; //底部文字颜色，构造时取R.color.book_foot

    /**
     * Sentinels for loadChapter's position argument: POSITION_BEGIN puts both offsets at 0,
     * POSITION_END puts them at the chapter's byte length so a backward walk can start from the
     * end.
     */
    public static int POSITION_BEGIN = -1; //章节开始位置
    public static int POSITION_END = -2; //章节结束位置

    public int mMarginLeft = 15; //左边距

    public int mMarginTop = 0; //上边距

    /**
     * Index into the R.array.read_line_spacing resource read by getLineSpacing, so it must stay
     * within that array's bounds.
     */
    private int mLineSpacingIndex = 1;//行间距索引值

    private BookNcxParser mBookSource; //书源

    private int mChapterIndex = 0; //章节索引

    private Canvas mCanvas = null;
    private boolean mIsDayMode = true; //是否为白天模式

    private boolean mProgressAtEnd = false; //阅读进度条是否被拖到最后

    private Vector<String> mTitleLines = new Vector<String>();//书名行数
    private boolean mHasTitle = false; //当前页是否有标题
    /**
     * Written by draw with the title state of the page just painted; prevPage and the size, font
     * and spacing setters read it instead of recomputing it.
     */
    private boolean mPrevHasTitle = false; //之前一页是否有标题
    private String mBookName = "书名"; //书名

    public int mTitleOffset = 60; //标题距离顶部的距离

    public int mMarginBottom = 20; //下边距

    private MappedByteBuffer mBuffer = null; //文件映射到内存的字节
    /**
     * Chapter count from the book source; chapter navigation stops at mChapterCount - 1.
     */
    private int mChapterCount = 1; //章节总数

    private Bitmap mDayBackground = null;
    /**
     * This class assigns it nowhere but in this initializer, so night mode falls back to filling
     * with mBackgroundColor.
     */
    private Bitmap mNightBackground = null;
    private int mDayTextColor = Color.BLACK;
    private int mNightTextColor = Color.parseColor("#ff666666");

    private int mDayFootColor;
    private int mNightFootColor = Color.parseColor("#ff454945");
    /**
     * Built by setBackground to stretch the day background to mWidth by mHeight; draw uses it only
     * when mBackground is non-null.
     */
    private Matrix mBitmapMatrix;

    /**
     * Margins start as dp values from the field initializers and are turned into pixels here once;
     * mMarginTop also gains ScreenUtil.topOffset. Because mCurrentPosition is still 0,
     * hasTitleOnPage(false) returns true and the first layout reserves room for the title.
     */
    public BookPageFactory(Context context, int w, int h)
    {
        mContext = context;
        mDayFootColor = mFootColor = context.getResources().getColor(R.color.book_foot);
        mWidth = w;
        mHeight = h;
        mTextSize = ScreenUtil.dpToPx(DEFAULT_TEXT_SIZE);
        mFooterMargin = ScreenUtil.dpToPx(15);
        mMarginLeft = ScreenUtil.dpToPx(mMarginLeft);
        mMarginTop = ScreenUtil.dpToPx(mMarginTop) + ScreenUtil.topOffset;
        mMarginBottom = ScreenUtil.dpToPx(mMarginBottom);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(mTextSize);
        //初始化默认白天主题文字颜色
        mPaint.setColor(mTextColor);
        Typeface typeface = Typeface.create(Typeface.DEFAULT,
            Typeface.NORMAL);
        mPaint.setTypeface(typeface);
        mHasTitle = hasTitleOnPage(false);
        calcLayout(mHasTitle);
    }

    public boolean isDayMode()
    {
        return mIsDayMode;
    }

    /**
     * Sets the mode directly, where toggleDayMode flips it; either way applyTheme swaps
     * background, text colour and footer colour together.
     */
    public void setDayMode(boolean isDayMode)
    {
        mIsDayMode = isDayMode;
        applyTheme();
    }

    //获得当前阅读位置的方法
    public int getCurrentPosition()
    {
        return mCurrentPosition;
    }

    //设置当前位置
    public void setCurrentPosition(int pos)
    {
        // Collapses the page to an empty range at pos, so the next readPageLines or nextPage lays
        // out from pos.
        mCurrentPosition = mEndPosition = pos;
    }

    public int getChapterIndex()
    {
        return mChapterIndex;
    }

    public void setChapterIndex(int index)
    {
        mChapterIndex = index;
    }

    //返回当前显示页面的第一行数据
    public String getFirstLine()
    {
        return mFirstLine;
    }

    /**
     * @Title: openBook 
     * @Description: 打开书籍
     * @param @param strFilePath
     * @param @param bookName
     * @param @throws IOException    
     * void  
     */
    public void openBook(String strFilePath, String bookName)
        throws IOException
    {
        File file = new File(strFilePath);
        mFileLength = (int) file.length();
        // The charset found here decides how readLine and readLineBefore recognise a newline: as a
        // two-byte pair for UTF-16LE or UTF-16BE, and as a single 0x0a byte otherwise.
        mCharset = CharsetDetector.detectCharset(file);

        FileChannel fc = new RandomAccessFile(file, "r").getChannel();
        // The mapping stays valid after the channel is closed, so reads go through mBuffer only.
        mBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        fc.close();
        mBookName = bookName; //书名
    }

    public void setBookSource(BookNcxParser source)
        throws FileNotFoundException, IOException
    {
        mBookSource = source;
        mChapterCount = mBookSource.getChapterCount();//共几个章节
        // Maps the chapter at mChapterIndex in place of whatever openBook mapped, and keeps
        // mCurrentPosition as the start offset within it.
        loadChapter(mChapterIndex, mCurrentPosition);
    }

    /**
     * Returns the paragraph that ends at lastEndPos, newline included. For single-byte bytes a b
     * LF c d LF and lastEndPos 6, the LF at 5 is skipped as this paragraph's own, the LF at 2 sets
     * the start to 3, and the three bytes c d LF come back; with no earlier newline the start
     * stays 0.
     */
    protected byte[] readLineBefore(int lastEndPos)
    {
        int lastStartPos = 0;
        byte b0, b1;
        if (mCharset.equalsIgnoreCase("UTF-16LE"))
        {
            // Every offset is tested, not only even ones; the pair at lastEndPos - 2 is excluded
            // because it is the paragraph's own line ending, and offset 0 is never tested.
            for (int i = lastEndPos - 2; i > 0; i--)
            {
                b0 = mBuffer.get(i);
                b1 = mBuffer.get(i + 1);
                if (b0 == 0x0a && b1 == 0x00 && i != lastEndPos - 2)
                {
                    lastStartPos = i + 2;
                    break;
                }
            }
        }
        else if (mCharset.equalsIgnoreCase("UTF-16BE"))
        {
            for (int i = lastEndPos - 2; i > 0; i--)
            {
                b0 = mBuffer.get(i);
                b1 = mBuffer.get(i + 1);
                if (b0 == 0x00 && b1 == 0x0a && i != lastEndPos - 2)
                {
                    lastStartPos = i + 2;
                    break;
                }
            }
        }
        else
        {
            for (int i = lastEndPos - 1; i > 0; i--)
            {
                b0 = mBuffer.get(i);
                if (b0 == 0x0a && i != lastEndPos - 1)
                {
                    lastStartPos = i + 1;
                    break;
                }
            }
        }
        if (lastStartPos < 0)
        {
            lastStartPos = 0;
        }
        byte[] buf = new byte[lastEndPos - lastStartPos];
        for (int i = 0; i < lastEndPos - lastStartPos; i++)
        {
            buf[i] = mBuffer.get(lastStartPos + i);
        }
        return buf;
    }

    /**
     * Returns the bytes from curLineBeginPos through the next newline inclusive, or up to the end
     * of the buffer when none follows; for UTF-16LE bytes h 0 i 0 LF 0 x 0 read from 0 it returns
     * the first six. A start at or past mFileLength gives an empty array.
     */
    protected byte[] readLine(int curLineBeginPos)
    {
        int curLineEndPos = curLineBeginPos;
        byte b0, b1;
        if (mCharset.equalsIgnoreCase("UTF-16LE"))
        {
            int i = curLineBeginPos;
            // Bytes are consumed in pairs and the bound stops before the last byte, so an odd
            // trailing byte is never read.
            while (i < mFileLength - 1)
            {
                b0 = mBuffer.get(i++);
                b1 = mBuffer.get(i++);
                if (b0 == 0x0a && b1 == 0x00)
                {
                    break;
                }
            }
            curLineEndPos = i;
        }
        else if (mCharset.equalsIgnoreCase("UTF-16BE"))
        {
            int i = curLineBeginPos;
            while (i < mFileLength - 1)
            {
                b0 = mBuffer.get(i++);
                b1 = mBuffer.get(i++);
                if (b0 == 0x00 && b1 == 0x0a)
                {
                    break;
                }
            }
            curLineEndPos = i;
        }
        else
        {
            int i = curLineBeginPos;
            while (i < mFileLength)
            {
                b0 = mBuffer.get(i++);
                if (b0 == 0x0a)
                {
                    break;
                }
            }
            curLineEndPos = i;
        }

        byte[] buf = new byte[curLineEndPos - curLineBeginPos];
        for (int i = 0; i < curLineEndPos - curLineBeginPos; i++)
        {
            buf[i] = mBuffer.get(curLineBeginPos + i);
        }
        return buf;
    }

    /**
     * Lays out one page forward from mEndPosition and leaves mEndPosition on the first byte not
     * shown, which is where the next page starts.
     */
    protected Vector<String> readPageLines(boolean withTitle)
        throws FileNotFoundException, IOException
    {
        // An exhausted chapter hands over to the next one from its start before any line is read;
        // on the last chapter the loop below reads nothing.
        if (mEndPosition >= mFileLength && mChapterIndex + 1 < mChapterCount)
        {
            loadChapter(mChapterIndex + 1, POSITION_BEGIN);
        }
        // withTitle is true only from prevPage, which has already set mHasTitle and the layout;
        // otherwise the title check runs with mCurrentPosition as the page start.
        if (!withTitle)
        {
            mHasTitle = hasTitleOnPage(false);
            calcLayout(mHasTitle);
        }
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();
        while (lines.size() < mLinesPerPage && mEndPosition < mFileLength)
        {
            String end = "";
            byte[] paraBuf = readLine(mEndPosition);
            // The whole paragraph is consumed first; any part that does not fit is given back
            // below.
            mEndPosition += paraBuf.length;
            try
            {
                strParagraph = new String(paraBuf, mCharset);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }

            // The stripped line ending is kept in end so the give-back below can count its bytes
            // too.
            if (strParagraph.indexOf("\r\n") != -1)
            {
                strParagraph = strParagraph.replaceAll("\r\n", "");
                end = "\r\n";
            }
            else if (strParagraph.indexOf("\n") != -1)
            {
                strParagraph = strParagraph.replaceAll("\n", "");
                end = "\n";
            }
            // An empty paragraph still takes one blank line, which keeps blank lines between
            // paragraphs on the page.
            if (strParagraph.length() == 0)
            {
                lines.add(strParagraph);
            }
            while (strParagraph.length() > 0)
            {
                // Counts how many leading characters fit within mTextWidth at the current paint
                // size.
                int nSize = mPaint.breakText(strParagraph, true, mTextWidth,
                    null);
                if (nSize >= strParagraph.length())
                {
                    lines.add(strParagraph);
                    strParagraph = "";
                    break;
                }
                else
                {
                    lines.add(strParagraph.substring(0, nSize));
                    strParagraph = strParagraph.substring(nSize);
                    if (lines.size() >= mLinesPerPage)
                    {
                        break;
                    }
                }
            }
            //本页放不下的部分退回，留到下一页
            if (strParagraph.length() != 0)
            {
                try
                {
                    // Example: a 30-character paragraph wrapping at 12 characters with only 2
                    // lines left on the page adds 24 characters, so the other 6 characters plus
                    // the line ending are re-encoded and their byte count subtracted, and the next
                    // page starts at character 25.
                    mEndPosition -= (strParagraph + end).getBytes(mCharset).length;
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    //计算上一页首行在文中的位置，并同步mEndPosition
    protected int getPrevPageStart(boolean withTitle)
        throws FileNotFoundException, IOException
    {
        // Moves mCurrentPosition back to the start of the page before the current one and sets
        // mEndPosition there too, so a following readPageLines lays that page out forward. At a
        // chapter start it first switches to the end of the previous chapter; at offset 0 of the
        // first chapter nothing is read.
        if (mCurrentPosition <= 0 && mChapterIndex > 0)
        {
            loadChapter(mChapterIndex - 1, POSITION_END);
        }
        else if (mCurrentPosition < 0)
        {
            mCurrentPosition = 0;
        }
        calcLayout(withTitle);
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();
        // Whole paragraphs are collected backward, each wrapped forward on its own, so breaks
        // inside a paragraph match the ones readPageLines produces.
        while (lines.size() < mLinesPerPage && mCurrentPosition > 0)
        {
            Vector<String> paraLines = new Vector<String>();
            byte[] paraBuf = readLineBefore(mCurrentPosition);
            mCurrentPosition -= paraBuf.length;
            try
            {
                strParagraph = new String(paraBuf, mCharset);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            //去掉换行符
            strParagraph = strParagraph.replaceAll("\r\n", "");
            strParagraph = strParagraph.replaceAll("\n", "");
            if (strParagraph.length() == 0)
            {
                paraLines.add(strParagraph);
            }
            while (strParagraph.length() > 0)
            {
                int nSize = mPaint.breakText(strParagraph, true, mTextWidth,
                    null);
                if (nSize >= strParagraph.length())
                {
                    paraLines.add(strParagraph);
                    strParagraph = "";
                    break;
                }
                else
                {
                    paraLines.add(strParagraph.substring(0, nSize));
                    strParagraph = strParagraph.substring(nSize);
                }
            }
            lines.addAll(0, paraLines); //将该段落的文字加到分页内容最前面
        }
        // The earliest paragraph may overshoot; its leading lines are dropped and mCurrentPosition
        // advances by each dropped line's byte length, so 3 extra lines of 12 three-byte
        // characters move it forward 108 bytes.
        while (lines.size() > mLinesPerPage)
        {
            try
            {
                mCurrentPosition += lines.get(0).getBytes(mCharset).length;
                lines.remove(0);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        mEndPosition = mCurrentPosition;
        return mCurrentPosition;
    }

    /**
     * @Title: prevPage 
     * @Description: 上一页
     * @param @throws IOException    
     * void  
     */
    public void prevPage() throws IOException
    {
        // Only a start-of-book page that was drawn with its title counts as the first page;
        // otherwise the title state of the previous page is probed, the layout set for it, and the
        // page found by getPrevPageStart is then read forward.
        if ((mCurrentPosition <= 0 && mChapterIndex == 0) && mPrevHasTitle)
        { //如果是第一页
            mCurrentPosition = 0;
            mIsFirstPage = true;
        }
        else
        {
            mIsFirstPage = false;
            mLines.clear();
            mHasTitle = hasTitleOnPage(true);
            calcLayout(mHasTitle);
            getPrevPageStart(mHasTitle);

            // Passing true keeps the mHasTitle and layout just computed instead of re-checking
            // them against the new start.
            mLines = readPageLines(true);
        }
    }
    
    //设置大小
    public void setSize(int w, int h){
    	// Uses the title state of the last drawn page; the held lines are not re-read here.
    	mWidth = w; mHeight = h;
    	calcLayout(mPrevHasTitle);
    }

    /**
     * @Title: nextPage 
     * @Description: 下一页
     * @param @throws IOException    
     * void  
     */
    public void nextPage() throws IOException
    {
        // The last page is reached only when the buffer is used up on the final chapter, and then
        // the held lines stay as they are; otherwise the next page begins where the shown one
        // ended.
        if (mEndPosition >= mFileLength && mChapterIndex >= mChapterCount - 1)
        { //如果是最后一页
            mIsLastPage = true;
        }
        else
        {
            mIsLastPage = false;
            mLines.clear();
            mCurrentPosition = mEndPosition;
            mLines = readPageLines(false);
        }
    }

    //更新绘制
    public void draw(Canvas canvas)
    {
        // The canvas is kept for drawPage; if no lines are held, a page is read from mEndPosition
        // first.
        mCanvas = canvas;
        if (mLines.size() == 0)
        {
            try
            {
                mLines = readPageLines(false);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        mPaint.setTextSize(mTextSize);
        // Background and body text are painted only when the page has lines; the title, header and
        // footer below are painted either way.
        if (mLines.size() > 0)
        {
            if (mBackground == null)
            {
                canvas.drawColor(mBackgroundColor);
            }
            else
            {
                canvas.drawBitmap(mBackground, mBitmapMatrix, null);
            }
            mPaint.setColor(mTextColor);
            int y = (int) mTextStartY;
            for (String strLine : mLines)
            {
                canvas.drawText(strLine, mMarginLeft, y, mPaint);
                // Each line moves down by the font size plus half the line spacing, the same step
                // calcLayout divides by.
                y += mTextSize + (getLineSpacing() / 2);
            }
            mFirstLine = mLines.get(0).toString();
        }
        // Must follow the body so the next prevPage or layout change sees this page's title state.
        mPrevHasTitle = mHasTitle;
        if (mHasTitle)
        {
            //绘画书名
            if (mTitleLines.size() > 0)
            {
                mPaint.setTextSize(getTitleTextSize());
                Typeface typeface = Typeface.create(Typeface.DEFAULT,
                    Typeface.BOLD);
                mPaint.setTypeface(typeface);
                // Title lines start mTitleOffset below the top margin, inside the mTitleBottom
                // space calcLayout reserved.
                int y = mMarginTop + getLineSpacing() / 2 + mTitleOffset;
                for (String strLine : mTitleLines)
                {
                    // Each title line is centred in the text width by adding half the unused width
                    // to the left margin.
                    canvas.drawText(
                        strLine,
                        mMarginLeft
                        + (mTextWidth - mPaint.measureText(strLine))
                        / 2, y, mPaint);
                    y += getTitleTextSize() + (getLineSpacing() / 2);
                }
            }
        }

        Typeface typeface = Typeface.create(Typeface.DEFAULT,
            Typeface.NORMAL);
        mPaint.setTypeface(typeface);

        float fPercent = 0;
        mPaint.setTextSize(ScreenUtil.dpToPx(12));
        // The header uses the 12 dp size and footer colour set just above.
        if (!mHasTitle)//没有标题时在顶部显示书名
        {
            mPaint.setColor(mFootColor);
            int nWordLength = (int) mPaint.measureText(mBookName) + 1;
            canvas.drawText(mBookName, mMarginLeft, mMarginTop + mFooterMargin, mPaint);
        }
        if (mFileLength != 0)
        {
            // Progress is the byte fraction before this page, so a page starting at byte 500 of
            // 1000 shows 50.0%.
            fPercent = (float) (mCurrentPosition * 1.0 / mFileLength);

            // On the final page of a buffer the end offset is used so it can show 100.0%, unless
            // the progress bar was dragged to the end.
            if (!isProgressAtEnd() && mEndPosition >= mFileLength)
            {
                fPercent = (float) (mEndPosition * 1.0 / mFileLength);
            }
        }

        DecimalFormat df = new DecimalFormat("#0.0");
        String strPercent = df.format(fPercent * 100) + "%";
        // Measured from the widest expected text so the percentage keeps a fixed right edge
        // whatever digits it holds.
        int nPercentWidth = (int) mPaint.measureText("999.9%") + 1;
        Calendar mCalendar = Calendar.getInstance();
        int mMinute = mCalendar.get(Calendar.MINUTE);
        // HOUR runs 0 to 11 and is turned into 24-hour form: AM hours are padded to two digits and
        // PM hours get 12 added, so 1:05 PM shows 13:05 and midnight shows 00 as the hour.
        int mHour = mCalendar.get(Calendar.HOUR);
        String mTimeText = "";
        if (mCalendar.get(Calendar.AM_PM) == 0)
        {
            if (mHour < 10)
                mTimeText += "0" + mHour;
            else
                mTimeText += mHour;
        }
        else
            mTimeText += mHour + 12;
        if (mMinute < 10)
            mTimeText += ":0" + mMinute;
        else
            mTimeText += ":" + mMinute;

        mPaint.setColor(mFootColor);
        canvas.drawText(mTimeText, mMarginLeft, mHeight - mFooterMargin,
            mPaint);
        canvas.drawText(strPercent, mWidth - nPercentWidth
            - ScreenUtil.dpToPx(10), mHeight - mFooterMargin, mPaint);
    }

    /**
     * @Title: loadChapter 
     * @Description: 载入某一章节
     * @param @param chapterIndex
     * @param @param position
     * @param @throws FileNotFoundException
     * @param @throws IOException    
     * void  
     */
    public void loadChapter(int chapterIndex, int position)
        throws FileNotFoundException, IOException
    {
        // The chapter index is set first, even when the chapter file is missing and nothing else
        // changes.
        mChapterIndex = chapterIndex;
        // 纯文本书籍没有书源，只有已打开的一个文件，直接定位
        if (mBookSource == null)
        {
            // Without a book source only the position moves, inside the buffer opened by openBook.
            setCurrentPosition(position);
            return;
        }
        File file = mBookSource.getChapterFile(chapterIndex);

        if (file != null)
        {
            mFileLength = (int) file.length();
            mCharset = CharsetDetector.detectCharset(file);
            FileChannel fc = new RandomAccessFile(file, "r").getChannel();
            // File length, charset and mapping all switch to the chapter before the positions are
            // set.
            mBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, mFileLength);
            fc.close();
            // The chapter title replaces the book name, so it is what the title block and the
            // header show.
            mBookName = mBookSource.getChapterTitle(chapterIndex); //书名
            //如果为上一页，则从最后一页开始
            if (position == POSITION_BEGIN)
            {
                mCurrentPosition = mEndPosition = 0;
            }
            else if (position == POSITION_END)
            {
                mEndPosition = mFileLength;
                mCurrentPosition = mEndPosition;
            }
            else
            {
                mEndPosition = position;
                mCurrentPosition = position;
            }
        }
    }

    public int getMarginLeft()
    {
        return mMarginLeft;
    }

    public int getMarginTop()
    {
        return mMarginTop;
    }

    /**
     * Stores the image as the day background, caches it under a fixed key and builds a matrix
     * stretching it to the view: a 720 by 1280 image on a 1080 by 1920 view scales by 1.5 on both
     * axes. In night mode it is only shown once day mode returns.
     */
    public void setBackground(Bitmap background)
    {
        mDayBackground = background;
        if (background != null)
        {
            ImageCache.getInstance(mContext).putBitmap(
                "book_bitmap_temp", background);
            mBitmapMatrix = new Matrix();
            int originWidth = background.getWidth();
            int originHeight = background.getHeight();
            float bitmapScaleX = (float) mWidth / originWidth;
            float bitmapScaleY = (float) mHeight / originHeight;
            // 此处缩放图片，缩放过程中原图像没有变化
            mBitmapMatrix.postScale(bitmapScaleX, bitmapScaleY);
        }
        if (mIsDayMode)
            mBackground = mDayBackground;
    }

    public boolean isFirstPage()
    {
        return mIsFirstPage;
    }

    public boolean isLastPage()
    {
        return mIsLastPage;
    }

    public void setProgressAtEnd(boolean progressAtEnd)
    {
        mProgressAtEnd = progressAtEnd;
    }

    public boolean isProgressAtEnd()
    {
        return mProgressAtEnd;
    }

    public void refreshPage()
    {
        try
        {
            // Re-lays out the page from its current start, which also redoes the title check and
            // layout and moves mEndPosition to the new page end.
            mEndPosition = mCurrentPosition;
            readPageLines(false);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    //改变字体大小，参数为true增大或false减小
    public void changeTextSize(boolean bIncrease)
    {
        // Steps by 2 pixels; a step that would leave the 16 to 40 dp range is ignored and the size
        // stays as it was.
        int nTextSize = bIncrease ? mTextSize + 2 : mTextSize - 2;
        if (nTextSize >= ScreenUtil.dpToPx(16)
            && nTextSize <= ScreenUtil.dpToPx(40))
        {
            setTextSize(nTextSize);
        }
    }

    //修改文字字号大小
    public void setTextSize(int nTextSize)
    {
        // Layout uses the title state of the last drawn page, then the page is re-laid out from
        // its start because line breaks change with the size.
        mTextSize = nTextSize;
        mPaint.setTextSize(mTextSize);
        calcLayout(mPrevHasTitle);
        refreshPage();
    }
    
    //计算布局
    public void calcLayout(boolean hasTitle){
    	// The body width leaves mMarginLeft on both sides; it must be set before calcTitleLines,
    	// which wraps the title to it.
    	mTextWidth = mWidth - mMarginLeft * 2;
    	
    	//根据标题计算行数和高度
        calcTitleLines();
        // Height kept for the title: one step of title size plus half the spacing per wrapped
        // title line, plus mTitleOffset.
        mTitleBottom = mTitleLineCount
            * (getTitleTextSize() + (getLineSpacing() / 2))
            + mTitleOffset;
    	
        // Example: height 1000, top margin 0, bottom margin 40, footer margin 30 and no title give
        // 1000 - 40 - 30 - 30 = 900 visible pixels; at size 40 with spacing 20 each line takes 50,
        // so 18 lines fit and the first baseline sits at 0 + 40 + 30 = 70.
        mVisibleHeight = mHeight - (mMarginTop + mMarginBottom)
            - (hasTitle ? mTitleBottom : mFooterMargin)
            - mFooterMargin;
        mLinesPerPage = (int) (mVisibleHeight / (mTextSize + (getLineSpacing() / 2)));
        mTextStartY = mMarginTop + mMarginBottom
            + (hasTitle ? mTitleBottom : mFooterMargin);
    }

    //昼夜切换
    public boolean toggleDayMode()
    {
        mIsDayMode = !mIsDayMode;
        applyTheme();
        return mIsDayMode;
    }

    private void applyTheme()
    {
        if (mIsDayMode)
        {
            mBackground = mDayBackground;
            mTextColor = mDayTextColor;
            mFootColor = mDayFootColor;
        }
        else
        {
            mBackground = mNightBackground;
            mTextColor = mNightTextColor;
            mFootColor = mNightFootColor;
        }
        mPaint.setColor(mTextColor);
    }

    //修改行间距
    public void setLineSpacingIndex(int lineSpacingIndex)
    {
        // Spacing changes the line step, so layout is redone and the page re-laid out from its
        // start.
        mLineSpacingIndex = lineSpacingIndex;
        calcLayout(mPrevHasTitle);
        refreshPage();
    }

    private int getLineSpacing()
    {
        // The resource array is read on every call; its values are dp and are converted to pixels.
        int[] lineSpacings = mContext.getResources().getIntArray(
            R.array.read_line_spacing);
        return ScreenUtil.dpToPx(lineSpacings[mLineSpacingIndex]);
    }

    public int getLineSpacingIndex()
    {
        return mLineSpacingIndex;
    }

    //翻到下一页并重绘
    @SuppressLint("WrongCall")
    public void drawPage(PageWidget pageWidget)
    {
        // mEndPosition is pulled back to the page start, so nextPage re-reads the page at
        // mCurrentPosition instead of moving past it; it is painted on the canvas kept by the last
        // draw call, and postInvalidate asks the widget to repaint from any thread.
        syncEndPosition();
        try
        {
            nextPage();
            draw(mCanvas);
            pageWidget.postInvalidate();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void syncEndPosition()
    {
        mEndPosition = mCurrentPosition;
    }

    public int getTextSize()
    {
        return mTextSize;
    }

    private void calcTitleLines()
    {
        // Wraps mBookName, which after loadChapter holds the chapter title, to mTextWidth at the
        // title size; the paint is reset to mTextSize at the end because readPageLines measures
        // body text with the same paint.
        String mStrParagraph = mBookName;
        mPaint.setTextSize(getTitleTextSize());

        mTitleLines.clear(); //书名行数
        while (mStrParagraph.length() > 0)
        {
            int nSize = mPaint.breakText(mStrParagraph, true, mTextWidth,
                null);
            if (nSize >= mStrParagraph.length())
            {
                mTitleLines.add(mStrParagraph);
                break;
            }
            else
            {
                mTitleLines.add(mStrParagraph.substring(0, nSize));
                mStrParagraph = mStrParagraph.substring(nSize);
            }
        }
        mTitleLineCount = mTitleLines.size();
        mPaint.setTextSize(mTextSize);
    }

    //检测当前页是否有标题
    private boolean hasTitleOnPage(boolean isPrev)
    {
        // A forward page has the title only when it starts at offset 0. For a backward turn the
        // page before is probed with getPrevPageStart, which may load another chapter, and the
        // chapter and both positions are restored afterwards.
        boolean hasTitle = false;
        if (isPrev == false && mCurrentPosition == 0)
        {
            hasTitle = true;
        }
        else if (isPrev == true || mCurrentPosition <= 0)
        {
            try
            {
                //备份
                int chapterIndex = mChapterIndex;
                int currentPos = mCurrentPosition;
                int endPos = mEndPosition;

                // The shown page had no title: the previous page has one if backing up reaches
                // offset 0 without leaving the chapter.
                if (isPrev && !mPrevHasTitle)
                {
                    int position = getPrevPageStart(true);
                    if (position == 0 && chapterIndex == mChapterIndex)
                    {
                        hasTitle = true;
                    }
                }
                else if (isPrev && mPrevHasTitle && mCurrentPosition == 0)
                {
                    // The shown page is a chapter start with its title: backing up loads the
                    // previous chapter, whose page has a title only if the whole chapter fits on
                    // one page and the walk lands at 0 there.
                    int position = getPrevPageStart(true);
                    if (position == 0 && chapterIndex != mChapterIndex)
                    {
                        hasTitle = true;
                    }
                }
                //恢复
                if (chapterIndex != mChapterIndex)
                {
                    // Remaps the original chapter, since the probe may have mapped the previous
                    // chapter's file.
                    loadChapter(chapterIndex, currentPos);
                }
                mCurrentPosition = currentPos;
                mEndPosition = endPos;
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return hasTitle;
    }

    private int getTitleTextSize()
    {
        // The title is 7 dp larger than body text, so it follows every text size change.
        return mTextSize + ScreenUtil.dpToPx(7);
    }
}

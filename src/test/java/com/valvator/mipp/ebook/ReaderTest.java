/*
 * Robolectric tests of the ebook reader. They start the app through the inherited startMain, open
 * books either from a book's details screen or straight from a file URL on the test server, and
 * then check pages, bookmarks, the catalogue, trial chapters, charset detection, text size bounds
 * and failed downloads. open and read both build EbookReaderActivity and wait until its
 * mWaitDialog is cleared, so every later look at mPagefactory sees a loaded book. tap sends one
 * down and up pair: the tests tap at 0.5 before using a menu button and tap at 0.9 to turn
 * forward. catalogue chains these steps and hands the catalogue's answer back to the reader.
 */
package com.valvator.mipp.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.valvator.fragment.FragmentBook;
import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.activity.BookInfosActivity;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.net.Downloader;
import com.valvator.mipp.util.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ReaderTest extends AppTest {

    /** The reader on a plain-text file of the server (no chapters, so no purchase extras), once the app has started. */
    ActivityController<EbookReaderActivity> open(String file) {
        CommentDetail book = new CommentDetail();
        book.setSummary("http://localhost:" + Integer.getInteger("mipp.port", 8089) + "/files/" + file);
        book.setSubtitle(file);
        ActivityController<EbookReaderActivity> c = Robolectric.buildActivity(EbookReaderActivity.class,
            new Intent().putExtra("booktoEbook", book)).setup();
        // Returning only after the wait dialog is gone means callers never read mPagefactory
        // before the book has downloaded and been laid out.
        Wait.until(() -> c.get().mWaitDialog == null);
        return c;
    }

    /** A finger put down and lifted at x of the page's width (0 left .. 1 right). */
    static void tap(EbookReaderActivity r, float x) {
        long t = SystemClock.uptimeMillis();
        // The point is a fraction of the screen width, at half the height. On a screen 480 wide, x
        // = 0.9 gives px = 432.
        float px = ScreenUtil.screenWidth * x, py = ScreenUtil.screenHeight / 2f;
        // Both events share one point and the up comes 50 ms after the down, so the page widget
        // sees a tap with no drag.
        r.mPageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        r.mPageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    /** The details of the first book under a category tab of the book screen. */
    BookInfosActivity details(MainActivity main, android.view.View tab, ListView list) {
        // The adapter must hold books before the tab is clicked. The second wait is for row views
        // to exist, since performItemClick needs row 0's view.
        Wait.until(() -> list.getAdapter().getCount() > 0);
        tab.performClick();
        Wait.until(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(main, BookInfosActivity.class);
    }

    /** 阅读 on a book's details: the reader, once its book has loaded. */
    ActivityController<EbookReaderActivity> read(BookInfosActivity info) {
        info.findViewById(R.id.infos_open).performClick();
        // peek only checks without consuming. getNextStartedActivity then takes the same intent,
        // so the reader is built from exactly what the details screen sent.
        Wait.until(() -> shadowOf(info).peekNextStartedActivity() != null);
        ActivityController<EbookReaderActivity> c = Robolectric.buildActivity(EbookReaderActivity.class,
            shadowOf(info).getNextStartedActivity()).setup();
        Wait.until(() -> c.get().mWaitDialog == null);
        return c;
    }

    /** The catalogue from the reader's menu; pick chooses in it, and its answer goes back to the reader. */
    void catalogue(EbookReaderActivity r, Consumer<BookCatalogueActivity> pick) {
        tap(r, 0.5f);
        r.catalogueButton.performClick();
        BookCatalogueActivity cat = next(r, BookCatalogueActivity.class);
        pick.accept(cat);
        // Builds the reader's onActivityResult call from the catalogue's own result code and
        // intent. Without it, a chosen chapter or bookmark would never reach the reader.
        shadowOf(r).receiveResult(cat.getIntent(), shadowOf(cat).getResultCode(), shadowOf(cat).getResultIntent());
    }

    @Test
    public void readsThePlainAndTheZippedBookFromTheirDetails() {
        MainActivity main = startMain("book");
        FragmentBook shelf = (FragmentBook) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // The second category's first book is a plain-text book, whose first page opens with its
        // title.
        BookInfosActivity guide = details(main, shelf.listControl2, shelf.secondList);
        ActivityController<EbookReaderActivity> c = read(guide);
        EbookReaderActivity r = c.get();
        assertEquals("校园生活指南", r.mPagefactory.getFirstLine());
        tap(r, 0.9f);
        String second = r.mPagefactory.getFirstLine();
        assertTrue(second, second.startsWith("课堂之外"));

        // A centre tap first, so the save button is reachable. The toast text is the only sign the
        // bookmark was added.
        tap(r, 0.5f);
        r.saveButton.performClick();
        Wait.until(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Turning on once more means the reader is no longer on the bookmarked page, so landing
        // back on `second` later proves the jump.
        tap(r, 0.9f);
        assertFalse(second.equals(r.mPagefactory.getFirstLine()));
        catalogue(r, cat -> {
            cat.findViewById(R.id.bt_show_tag).performClick();
            Wait.until(() -> cat.mTagLv.getChildCount() > 0);
            // Exactly one bookmark is listed, and it is named by the first line of the page it was
            // saved on.
            assertEquals(second + "\n", texts(cat.mTagLv));
            cat.mTagLv.performItemClick(cat.mTagLv.getChildAt(0), 0, 0);
        });
        assertEquals(second, r.mPagefactory.getFirstLine());

        tap(r, 0.5f);
        r.backButton.performClick();
        assertTrue(r.isFinishing());
        // The old reader is fully torn down before opening the same book again. The new reader
        // starts on `second`, the page the old one was left on after the jump.
        c.pause().stop().destroy();
        assertEquals(second, read(guide).get().mPagefactory.getFirstLine());

        // The first category's first book has chapters, which the catalogue lists.
        r = read(details(main, shelf.listControl1, shelf.firstList)).get();
        assertTrue(r.mPagefactory.getFirstLine().startsWith("晚上十点"));
        catalogue(r, cat -> {
            Wait.until(() -> cat.mListView.getChildCount() > 0);
            assertEquals("第一章 闭馆之后\n第二章 旧书里的信\n第三章 天亮以前\n", texts(cat.mListView));
            // Index 2 picks the third chapter. The reader stays open and shows that chapter's
            // opening line.
            cat.mListView.performItemClick(cat.mListView.getChildAt(2), 2, 0);
        });
        assertFalse(r.isFinishing());
        assertTrue(r.mPagefactory.getFirstLine().startsWith("阿远在窗边坐了一整夜"));
    }

    @Test
    public void aPaidBookOpensOnlyItsTrialChapters() {
        // 职场第一课 (12.00) is the zipped book of three chapters; the first two are its trial.
        for (Map<String, Object> b : server.books) {
            if (b.get("id").equals("b4")) {
                b.put("end_tryread", "2");
            }
        }
        MainActivity main = startMain("book");
        FragmentBook shelf = (FragmentBook) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        EbookReaderActivity r = read(details(main, shelf.listControl3, shelf.thirdList)).get();
        catalogue(r, cat -> {
            Wait.until(() -> cat.mListView.getChildCount() > 0);
            // Row 1 is the second chapter, still inside the two trial chapters, so the reader
            // opens it.
            cat.mListView.performItemClick(cat.mListView.getChildAt(1), 1, 0);
        });
        assertFalse(r.isFinishing());
        assertTrue(r.mPagefactory.getFirstLine().startsWith("阅览室里空无一人"));

        // Turning forward from the second chapter's opening page closes the reader.
        // getChapterIndex stays 1, so the third chapter is never shown.
        tap(r, 0.9f);
        assertTrue(r.isFinishing());
        assertEquals(1, r.mPagefactory.getChapterIndex());
    }

    @Test
    public void charsetOfAPlainTextBookIsDetected() throws Exception {
        startMain(null);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String text = "第一章 开学\n九月的清晨。\n";
        // UTF-16LE bytes carry no byte order mark, so FF FE is put in front by hand. The array is
        // therefore two bytes longer than the encoded text.
        byte[] utf16 = text.getBytes("UTF-16LE");
        byte[] bom = new byte[utf16.length + 2];
        bom[0] = (byte) 0xFF;
        bom[1] = (byte) 0xFE;
        System.arraycopy(utf16, 0, bom, 2, utf16.length);
        // Each row pairs a file name with the charset that detectCharset must report for the bytes
        // at the same index of `bytes`.
        String[][] cases = {{"gbk.txt", "GBK"}, {"utf8.txt", "UTF-8"}, {"utf16.txt", "UTF-16LE"}};
        byte[][] bytes = {text.getBytes("GBK"), text.getBytes("UTF-8"), bom};
        for (int i = 0; i < cases.length; i++) {
            File f = new File(dir, cases[i][0]);
            Files.write(f.toPath(), bytes[i]);
            assertEquals(cases[i][1], CharsetDetector.detectCharset(f));
            // A fresh 480 by 800 factory is used for each file. It draws once onto a bitmap of
            // that size before its first line is read.
            BookPageFactory factory = new BookPageFactory(RuntimeEnvironment.getApplication(), 480, 800);
            factory.openBook(f.getPath(), "书");
            factory.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565)));
            // All three encodings must decode to the same chapter title at the end of the first
            // line.
            assertTrue(cases[i][0] + ": " + factory.getFirstLine(), factory.getFirstLine().endsWith("第一章 开学"));
        }
        // readTextFile goes by the BOM alone, and takes a file without one as GBK
        assertEquals(text, CharsetDetector.readTextFile(new File(dir, "gbk.txt")));
        // The UTF-16 file is read back equal to `text`, so its two BOM bytes do not appear in the
        // result.
        assertEquals(text, CharsetDetector.readTextFile(new File(dir, "utf16.txt")));
    }

    @Test
    public void theLastPageStaysAndTextSizeKeepsItsBounds() {
        startMain(null);
        // The book is a short UTF-8 text that fits on one page, uploaded before open fetches it.
        server.uploads.put("short.txt", "短篇\n只有一页。\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        EbookReaderActivity r = open("short.txt").get();
        // A forward tap on the only page leaves it in place: it is still the last page and still
        // starts with the title.
        tap(r, 0.9f);
        assertTrue(r.mPagefactory.isLastPage());
        assertEquals("短篇", r.mPagefactory.getFirstLine());

        tap(r, 0.5f);
        r.settingButton.performClick();
        // Fifteen clicks each way are enough to reach the bounds. The size then stops at 40dp on
        // the way up and 16dp on the way down.
        for (int i = 0; i < 15; i++) {
            r.increaseTextSizeButton.performClick();
        }
        assertEquals(ScreenUtil.dpToPx(40), r.mPagefactory.getTextSize());
        for (int i = 0; i < 15; i++) {
            r.decreaseTextSizeButton.performClick();
        }
        assertEquals(ScreenUtil.dpToPx(16), r.mPagefactory.getTextSize());
    }

    @Test
    public void aFailedDownloadLeavesNoBook() {
        startMain(null);
        // later.txt is not on the server yet, so the download fails with the download_fail toast.
        EbookReaderActivity r = open("later.txt").get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
        // No file named "later" (the name without its extension) is left in the download
        // directory.
        assertFalse(new File(new Downloader(r).getDownloadDir(), "later").exists());

        // Once the file exists on the server, the same request opens it. The failed attempt left
        // nothing that keeps a retry from loading.
        server.uploads.put("later.txt", "后来有了\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals("后来有了", open("later.txt").get().mPagefactory.getFirstLine());
    }

    @Test
    public void aDamagedZippedBookIsAFailedDownload() throws Exception {
        startMain(null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int damaged = 0;
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"META-INF/book.ncx", "OEBPS/ch1.xml", "OEBPS/ch2.xml", "OEBPS/ch3.xml"}) {
                // Only the last pass's value survives the loop, so `damaged` points at the first
                // data byte of OEBPS/ch3.xml. That name has 13 characters, so the point is 43
                // bytes past where that entry starts.
                damaged = bytes.size() + 30 + name.length(); // where the entry's data starts, after its header
                zip.putNextEntry(new ZipEntry(name));
                // The chapter files are read from stubs/server/files/story, relative to the
                // working directory the tests run in.
                zip.write(Files.readAllBytes(Paths.get("stubs/server/files/story", name)));
                zip.closeEntry();
            }
        }
        // The try block has closed the zip stream, writing its central directory, before the bytes
        // are taken.
        byte[] feb = bytes.toByteArray();
        feb[damaged] = (byte) 0xFF; // the last chapter no longer inflates
        server.uploads.put("damaged.feb", feb);
        // The whole download counts as failed when one chapter cannot be inflated.
        open("damaged.feb");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
    }
}

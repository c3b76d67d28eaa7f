/*
 * Robolectric tests for the book column of the main screen: shelf, categories, book details with
 * praise and comments, search, and removing a book from the shelf. Each test logs in through
 * shared preferences and opens the column with openBooks, then taps real views and checks both
 * what is shown and the test server's data in server.books and server.collections. Wait.until
 * polls until each asynchronous load has landed.
 */
package com.valvator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.activity.BookInfosActivity;
import com.valvator.mipp.activity.ConmentActivity;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.activity.SearchBookActivity;
import com.valvator.mipp.been.CommentDetail;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookTest extends AppTest {
    /**
     * Set by openBooks; later steps start new screens from it and pause or resume it.
     */
    MainActivity main;

    /** Logged in as the app's login leaves it (prefs u_info), then the "book" column. */
    private FragmentBook openBooks() {
        // commit writes at once, so the login values are in place before startMain opens the
        // column as user tester.
        RuntimeEnvironment.getApplication().getSharedPreferences("u_info", 0).edit().putBoolean("islogin", true)
            .putString("user_name", "测试用户").putString("user_id", "tester").putString("user_logo", "").commit();
        main = startMain("book");
        FragmentBook book = (FragmentBook) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // Waits for three shelf books and one item in the first category list before any test goes
        // on.
        Wait.until(() -> book.bookAdapter.getCount() == 3 && book.firstAdapter.getCount() == 1);
        return book;
    }

    /**
     * Joins subtitles with single spaces, e.g. two books give "A B"; an empty list gives an empty
     * string.
     */
    private static String titles(List<CommentDetail> books) {
        StringBuilder sb = new StringBuilder();
        for (CommentDetail b : books) {
            sb.append(b.getSubtitle()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void shelfAndCategoriesToDetailsPraiseCommentSearchAndDelete() {
        FragmentBook book = openBooks();
        assertEquals(2, book.adAdapter.getCount());
        assertEquals("书城精选 月光下的图书馆 校园生活指南", titles(book.bookAdapter.books));
        assertEquals("校园生活指南 书城精选", titles(book.secondAdapter.books));
        String shown = texts(book.getView());
        // Category names come first, then the first category's book with its author line.
        assertTrue(shown, shown.contains("文学小说\n校园生活\n职场成长\n月光下的图书馆\n作者:林小舟"));

        // Opening the first category item shows its details; praising it moves the count from 11
        // to 12 on screen and in server.books entry 0.
        book.firstList.performItemClick(book.firstList.getChildAt(0), 0, 0);
        BookInfosActivity info = next(main, BookInfosActivity.class);
        assertTrue(texts(info.getWindow().getDecorView()).contains("月光下的图书馆\n作者:林小舟\n免费"));
        assertEquals("11", info.good_sum.getText().toString());
        info.findViewById(R.id.infos_good).performClick();
        Wait.until(() -> info.good_sum.getText().toString().equals("12"));
        assertEquals("12", server.books.get(0).get("praisenum").toString());

        // The new comment must show with the name set in openBooks as well as its text.
        info.findViewById(R.id.infos_conment).performClick();
        ConmentActivity comment = next(info, ConmentActivity.class);
        ((EditText) comment.findViewById(R.id.conment_ed)).setText("好书一本");
        comment.findViewById(R.id.conment_send).performClick();
        Wait.until(() -> texts(comment.lv).contains("测试用户"));
        assertTrue(texts(comment.lv).contains("好书一本"));

        // Searching 指南 must match exactly one book, whose details open and whose praise reaches 6
        // in server.books entry 1.
        book.getView().findViewById(R.id.search_bt).performClick();
        SearchBookActivity search = next(main, SearchBookActivity.class);
        ((EditText) search.findViewById(R.id.search_ed)).setText("指南");
        search.findViewById(R.id.search).performClick();
        Wait.until(() -> search.lv1.getChildCount() > 0);
        assertEquals(1, search.lv1.getChildCount());
        assertTrue(texts(search.lv1).startsWith("校园生活指南\n作者:学生会\n"));
        search.lv1.performItemClick(search.lv1.getChildAt(0), 0, 0);
        BookInfosActivity found = next(search, BookInfosActivity.class);
        assertTrue(texts(found.getWindow().getDecorView()).contains("校园生活指南\n作者:学生会"));
        found.findViewById(R.id.infos_good).performClick();
        Wait.until(() -> found.good_sum.getText().toString().equals("6"));
        assertEquals("6", server.books.get(1).get("praisenum").toString());

        // Long press at position 1 asks about 月光下的图书馆; confirming leaves two shelf books and the
        // collection [b2].
        book.bookGallery.getOnItemLongClickListener().onItemLongClick(book.bookGallery, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("《月光下的图书馆》?"));
        dialog.findViewById(R.id.show_btn_ok).performClick();
        Wait.until(() -> book.bookAdapter.getCount() == 2);
        assertEquals("书城精选 校园生活指南", titles(book.bookAdapter.books));
        assertEquals("[b2]", server.collections.get("tester").toString());

        // collected again on its details: the shelf shows it when the main screen is back
        info.findViewById(R.id.infos_save).performClick();
        Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming the main screen must bring the shelf back to three books, with the
        // collection order now [b2, b1].
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        Wait.until(() -> book.bookAdapter.getCount() == 3);
        assertEquals("[b2, b1]", server.collections.get("tester").toString());
        // The two ads are still there after the reload.
        assertEquals(2, book.adAdapter.getCount());
    }

    /** As the platform re-creates the shelf after a rotation or a restore: by class name, then attached. */
    @Test
    public void shelfRecreatedByThePlatformLoadsAndOpensTheMenu() {
        openBooks();
        // Fragment.instantiate builds through the no-argument constructor, as the platform does,
        // so anything passed only through another constructor would be absent.
        FragmentBook again = (FragmentBook) Fragment.instantiate(main, FragmentBook.class.getName());
        main.switchContent(again);
        // bookAdapter is checked for null because the new fragment may not have created it yet.
        Wait.until(() -> again.bookAdapter != null && again.bookAdapter.getCount() == 3
            && again.firstAdapter.getCount() == 1);
        assertEquals("书城精选 月光下的图书馆 校园生活指南", titles(again.bookAdapter.books));
        // The menu is closed first so the button press is what opens it.
        main.menu.showContent(true);
        again.getView().findViewById(R.id.fragment_a_bt).performClick();
        assertTrue(main.menu.isMenuShowing());
    }

    @Test
    public void cancelledDeleteKeepsTheBook() {
        FragmentBook book = openBooks();
        // Position 2 is the third shelf book; cancelling must leave three books and the collection
        // [b1, b2].
        book.bookGallery.getOnItemLongClickListener().onItemLongClick(book.bookGallery, null, 2, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.show_btn_cancel).performClick();
        // The condition is true at once, so the wait ends on its first check before the dialog is
        // inspected.
        Wait.until(() -> true);
        assertFalse(dialog.isShowing());
        assertEquals(3, book.bookAdapter.getCount());
        assertEquals("[b1, b2]", server.collections.get("tester").toString());
    }
}

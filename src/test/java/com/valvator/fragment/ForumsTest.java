/*
 * Robolectric tests for the community column, column_ifyato, held by FragmentChat with a grid of
 * simi posts and a list of xianzhi posts. Tests open the column with openChat, mark the user as
 * logged in through AppConfig fields, then tap, type and drag on real views. They check shown
 * text, toasts, the next activity started and the test server's posts; pull fakes a finger drag to
 * trigger refresh or loading more, and Wait.until polls for asynchronous work.
 */
package com.valvator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.activity.BBsContansActivity;
import com.valvator.mipp.activity.CenterActivity;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.activity.PostBBsActivity;
import com.valvator.mipp.activity.SearchXianZhiActivity;
import com.valvator.mipp.activity.XianZhiInfosActivity;
import com.valvator.mipp.adapter.XianZhiAdapter;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.ImageCache;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The community (心声社区): the simi grid and the xianzhi list, posting, replying and searching. */
public class ForumsTest extends AppTest {

    @Test
    public void bothForumsShowPostsTakeANewPostAndReplies() {
        FragmentChat chat = openChat();
        // Login is set only after the column has loaded; every send below needs it.
        logIn();

        // a new simi post shows after a pull on the grid
        chat.getView().findViewById(R.id.edit_bt).performClick();
        PostBBsActivity post = next(chat.getActivity(), PostBBsActivity.class);
        type(post, R.id.suggest_content, "食堂几点关门？");
        post.findViewById(R.id.suggest_send).performClick();
        // Waiting for the post screen to finish marks the send as done before the grid is
        // reloaded.
        Wait.until(post::isFinishing);
        // A 200-pixel downward drag on the grid triggers its refresh.
        pull(chat.similarGrid, 200);
        Wait.until(() -> texts(chat.similarGrid).contains("食堂几点关门？"));

        // a reply to it shows on that post
        chat.similarGrid.findViewById(R.id.simi_ll).performClick();
        BBsContansActivity simi = next(chat.getActivity(), BBsContansActivity.class);
        assertTrue(texts(simi.getWindow().getDecorView()).contains("食堂几点关门？"));
        type(simi, R.id.et_chat_msg, "晚上九点");
        simi.send.performClick();
        Wait.until(() -> texts(simi.lv).contains("晚上九点"));
        // One reply, so the count reads 1 条.
        assertEquals("1 条", ((TextView) simi.findViewById(R.id.simi_comment_sum)).getText().toString());

        // a reply to the first xianzhi post shows beside its earlier replies
        chat.xianzhiList.findViewById(R.id.xian_zhi_layout_bg).performClick();
        XianZhiInfosActivity xianzhi = next(chat.getActivity(), XianZhiInfosActivity.class);
        assertTrue(texts(xianzhi.getWindow().getDecorView()).contains("周二上午八点到十二点。"));
        type(xianzhi, R.id.et_chat_msg, "好的，知道了");
        xianzhi.findViewById(R.id.btn_chat_send).performClick();
        Wait.until(() -> texts(xianzhi.findViewById(R.id.conment_ui_lv)).contains("好的，知道了"));
        // 3条 counts this reply together with the post's earlier replies.
        assertTrue(texts(xianzhi.getWindow().getDecorView()).contains("3条"));
    }

    @Test
    public void emptyPostsAndRepliesAreRefused() {
        FragmentChat chat = openChat();
        logIn();
        // Taken first so the end of the test can prove that no refused send reached the server.
        int posts = server.posts.size();

        chat.getView().findViewById(R.id.edit_bt).performClick();
        PostBBsActivity post = next(chat.getActivity(), PostBBsActivity.class);
        assertTrue(texts(post.getWindow().getDecorView()).contains("发布私密"));
        // Whitespace-only text counts as empty: the toast shows and the screen stays open.
        type(post, R.id.suggest_content, "   ");
        post.findViewById(R.id.suggest_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());

        chat.similarGrid.findViewById(R.id.simi_ll).performClick();
        BBsContansActivity simi = next(chat.getActivity(), BBsContansActivity.class);
        // Reset so the check reads this send's toast and not the identical earlier one.
        ShadowToast.reset();
        simi.send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        chat.xianzhiList.findViewById(R.id.xian_zhi_layout_bg).performClick();
        XianZhiInfosActivity xianzhi = next(chat.getActivity(), XianZhiInfosActivity.class);
        ShadowToast.reset();
        xianzhi.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.posts.size());
    }

    @Test
    public void aPostImageKeepsItsShapeAtTheScreenWidth() {
        FragmentChat chat = openChat();
        for (int open = 0; open < 2; open++) {
            // the first time the image is downloaded and drawn again; the second time it is cached
            chat.similarGrid.findViewById(R.id.simi_ll).performClick();
            BBsContansActivity simi = next(chat.getActivity(), BBsContansActivity.class);
            TextView content = simi.findViewById(R.id.news_contens);
            Wait.until(() -> image(content) != null);
            BitmapDrawable d = image(content);
            // Bounds keep the image's shape: height equals width times intrinsic height over
            // intrinsic width, e.g. 720 wide for a 400x300 image gives 540.
            assertEquals(d.getBounds().width() * d.getIntrinsicHeight() / d.getIntrinsicWidth(), d.getBounds().height());
        }
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        FragmentChat chat = openChat();
        // Without login the edit button shows 请先登录 and starts CenterActivity.
        chat.getView().findViewById(R.id.edit_bt).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(CenterActivity.class.getName(), startedFrom(chat.getActivity()));

        // Opening a xianzhi post also needs login.
        chat.xianzhiList.findViewById(R.id.xian_zhi_layout_bg).performClick();
        assertEquals(CenterActivity.class.getName(), startedFrom(chat.getActivity()));

        // A simi post opens without login, but sending a reply leads to CenterActivity and adds
        // nothing, so s1 keeps a single reply on the server.
        chat.similarGrid.findViewById(R.id.simi_ll).performClick();
        BBsContansActivity simi = next(chat.getActivity(), BBsContansActivity.class);
        type(simi, R.id.et_chat_msg, "我也看到了");
        simi.send.performClick();
        assertEquals(CenterActivity.class.getName(), startedFrom(simi));
        assertEquals(1, server.posts.stream().filter(p -> "s1".equals(p.get("parent_id"))).count());
    }

    @Test
    public void loadMorePagesUntilTheEnd() {
        // Extra posts fill later pages: 12 simi and 6 xianzhi.
        addPosts("simi", 12);
        addPosts("xianzhi", 6);
        FragmentChat chat = openChat();
        // The first page holds 11 simi cards and 8 xianzhi rows.
        Wait.until(() -> chat.similarAdapter.getCount() == 11 && chat.xianzhiAdapter.getCount() == 8);

        // the simi grid loads the next page when its end comes into view: 11 + 4, then the end
        ScrollView grid = chat.similarGrid.getRefreshableView();
        // Each poll scrolls to the end again until the grid reaches 15 cards, 11 plus a second
        // page of 4.
        Wait.until(() -> {
            grid.scrollTo(0, 100000);
            return chat.similarAdapter.getCount() == 15;
        });
        assertTrue(texts(chat.similarGrid).contains("simi 帖子12"));
        // Scrolling to the end once more finds nothing new: the toast 已经到底 shows and the count
        // stays 15.
        Wait.until(() -> {
            grid.scrollTo(0, 100000);
            return "已经到底".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(15, chat.similarAdapter.getCount());

        // the xianzhi list loads the next page on a pull up at its end: 8 + 1, then the end
        ShadowToast.reset();
        ListView list = chat.xianzhiList.getRefreshableView();
        // The list must sit at its end for an upward drag of 200 pixels to count as a pull up.
        toEnd(list);
        pull(chat.xianzhiList, -200);
        Wait.until(() -> chat.xianzhiAdapter.getCount() == 9);
        toEnd(list);
        pull(chat.xianzhiList, -200);
        Wait.until(() -> "已经到底".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, chat.xianzhiAdapter.getCount());
        // The pulled view has come back to rest after the last load.
        assertEquals(0, chat.xianzhiList.getScrollY());

        // a pull down goes back to the first page
        list.setSelection(0);
        // Pulling down only counts once the list is at its top, i.e. cannot scroll further up.
        Wait.until(() -> !list.canScrollList(-1));
        pull(chat.xianzhiList, 200);
        // A pull down reloads the first page only, so 9 rows drop back to 8.
        Wait.until(() -> chat.xianzhiAdapter.getCount() == 8);
    }

    @Test
    public void theOnlyCardTakesANewTextPostInPlaceOfItsImage() {
        // Only post s1 is left in the simi zone, so the grid shows a single card.
        server.posts.removeIf(p -> "simi".equals(p.get("zone")) && !"s1".equals(p.get("id")));
        FragmentChat chat = openChat();
        View card = chat.similarGrid.findViewById(R.id.simi_ll);
        // The single card shows its picture as a BitmapDrawable background.
        Wait.until(() -> card.getBackground() instanceof BitmapDrawable);

        Map<String, Object> p = new HashMap<>();
        p.put("id", "simi-text");
        p.put("zone", "simi");
        p.put("parent_id", "0");
        p.put("nickname", "小明");
        p.put("content", "<p>图书馆今晚开到十点</p>");
        p.put("content_text", "图书馆今晚开到十点");
        p.put("createtime", "2014-09-11 09:00:00");
        // Inserted at index 0 so it comes first after the refresh.
        server.posts.add(0, p);
        pull(chat.similarGrid, 200);
        Wait.until(() -> texts(chat.similarGrid).contains("图书馆今晚开到十点"));
        assertTrue(texts(card).contains("图书馆今晚开到十点"));
        // The same card view now shows the text post, without the bitmap background and at full
        // width.
        assertFalse(card.getBackground() instanceof BitmapDrawable);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, card.getLayoutParams().width);
    }

    @Test
    public void aRowRecycledBeforeItsIconCameShowsItsOwnPostsIcon() throws Exception {
        FragmentChat chat = openChat();
        XianZhiAdapter adapter = chat.xianzhiAdapter;
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        // late is the first row's post and shown the second; the second's icon is waited into the
        // cache first so reusing the row finds it there.
        ShopDetail late = adapter.items.get(0), shown = adapter.items.get(1);
        Wait.until(() -> cache.hasBitmap(shown.getId()));
        // late.png is served with the avatar file's bytes, and the first post's id points at it on
        // the port from mipp.port, 8089 by default, so its icon has to be fetched.
        server.uploads.put("late.png", Files.readAllBytes(Paths.get("stubs/server/files/avatar1.png")));
        late.setId("http://localhost:" + Integer.getInteger("mipp.port", 8089) + "/files/late.png");

        // the row of the first post is recycled for the second before the first one's icon has come
        View row = adapter.getView(0, null, chat.xianzhiList.getRefreshableView());
        adapter.getView(1, row, chat.xianzhiList.getRefreshableView());
        View logo = row.findViewById(R.id.chat_liu_list_logo);
        // own is the background post 1 gave the logo view from the cache.
        Drawable own = logo.getBackground();
        Wait.until(() -> cache.hasBitmap(late.getId()));
        // The sleep and the idle let any delivery posted for late.png run before the check, which
        // requires post 1's background to remain.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(own, logo.getBackground());

        // the row then shows a post whose poster has no picture address: it takes the error icon
        late.setId("no-picture-given");
        adapter.getView(0, row, chat.xianzhiList.getRefreshableView());
        Wait.until(() -> logo.getBackground() != own);
    }

    @Test
    public void searchNeedsAKeywordAndShowsTheMatches() {
        FragmentChat chat = openChat();
        // text3 switches to the xianzhi page, whose search button opens SearchXianZhiActivity.
        chat.getView().findViewById(R.id.text3).performClick();
        chat.getView().findViewById(R.id.search_bt).performClick();
        SearchXianZhiActivity search = next(chat.getActivity(), SearchXianZhiActivity.class);
        // With no keyword the toast 请输入关键字 shows and no adapter is set.
        search.bt.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, search.xianzhi_lv.getAdapter());

        type(search, R.id.search_ed, "停水");
        search.bt.performClick();
        Wait.until(() -> texts(search.xianzhi_lv).contains("听说下周要停水"));
        // 停水 must match exactly one post.
        assertEquals(1, search.xianzhi_lv.getCount());
    }

    @Test
    public void theCommunityComesBackAfterARotationOnTheXianzhiPage() {
        // Built with an ActivityController rather than startMain so the test can call recreate on
        // it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("column", "column_ifyato")).setup();
        FragmentChat chat = (FragmentChat) main.get().getSupportFragmentManager().findFragmentById(R.id.layout_content);
        Wait.until(() -> texts(chat.xianzhiList).contains("期末考试安排出来了吗？"));
        chat.getView().findViewById(R.id.text3).performClick();

        // the system rebuilds the screen and its fragments, menu included
        main.recreate();
        View content = main.get().findViewById(R.id.layout_content);
        // Both the xianzhi text and the simi text must show again after recreation.
        Wait.until(() -> texts(content).contains("期末考试安排出来了吗？") && texts(content).contains("今天的晚霞"));
    }

    private FragmentChat openChat() {
        MainActivity main = startMain("column_ifyato");
        FragmentChat chat = (FragmentChat) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // Every test starts only after both the grid and the list show a seeded post.
        Wait.until(() -> texts(chat.similarGrid).contains("今天的晚霞")
                && texts(chat.xianzhiList).contains("期末考试安排出来了吗？"));
        return chat;
    }

    /** Seed-like top-level posts added after the seed ones, so they come on later pages. */
    private void addPosts(String zone, int n) {
        for (int i = 1; i <= n; i++) {
            Map<String, Object> p = new HashMap<>();
            // Ids run simi-more1, simi-more2 and so on, one per zone and index.
            p.put("id", zone + "-more" + i);
            p.put("zone", zone);
            p.put("parent_id", "0");
            p.put("nickname", "小明");
            p.put("content", "<p>" + zone + " 帖子" + i + "</p>");
            p.put("content_text", zone + " 帖子" + i);
            p.put("createtime", "2014-09-01 09:00:00");
            server.posts.add(p);
        }
    }

    /** The post's inline image once its bitmap is there. */
    private static BitmapDrawable image(TextView content) {
        // Exactly one ImageSpan is expected; zero or several give null, as does a drawable whose
        // bitmap is not loaded yet.
        ImageSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        BitmapDrawable d = spans.length == 1 ? (BitmapDrawable) spans[0].getDrawable() : null;
        return d != null && d.getBitmap() != null ? d : null;
    }

    private static String startedFrom(Activity a) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // sees the following start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void logIn() {
        // Login here is only AppConfig fields, unlike BookTest, which stores it in shared
        // preferences.
        AppConfig.loggedIn = true;
        AppConfig.userId = "tester";
        AppConfig.userName = "测试用户";
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toEnd(ListView list) {
        Wait.until(() -> {
            // Each poll selects the last row again until the list cannot scroll further down.
            list.setSelection(list.getCount() - 1);
            return !list.canScrollList(1);
        });
    }

    /** A finger drag of dy pixels (down if positive) on a pull-to-refresh view. */
    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // Downward drags start near the top and upward ones lower, so both stay on the view: 10 +
        // 200 = 210 and 300 - 200 = 100.
        int y = dy > 0 ? 10 : 300;
        // Down, move and up come 50 ms apart at x 50 and go straight to the view's
        // dispatchTouchEvent.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }
}

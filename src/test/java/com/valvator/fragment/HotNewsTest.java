/*
 * Drives the hot-news tab of the main screen against the replacement server that AppTest starts.
 * The first test opens an article from the hot list, posts a comment on it, and checks that
 * comment on the comment screen, in the server's record and back on the article. The second test
 * pulls up for more items until the list runs out. The third rebuilds the main screen and opens
 * the side menu. Activities are chained with next(), which waits until the previous screen asks
 * for the next one. hotList and pullUp hold the waiting and the touch gesture that all three tests
 * share.
 */
package com.valvator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import org.robolectric.shadows.ShadowInstrumentation;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.activity.ConmentActivity;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.been.PullToRefreshScrollView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HotNewsTest extends AppTest {

    @Test
    public void hotListOpensAnArticleWhoseNewCommentShowsThereAndOnTheServer() {
        // commit() writes these preferences before startMain runs, so the app comes up logged in
        // as "tester" and the comment later carries that user.
        RuntimeEnvironment.getApplication().getSharedPreferences("u_info", 0).edit().putBoolean("islogin", true)
                .putString("user_id", "tester").putString("user_name", "测试用户").commit();
        // Set before the main screen is created, so the hot fragment sees the flag when it first
        // loads.
        FragmentHot.needRefresh = true;
        MainActivity main = startMain(null);
        View content = main.findViewById(R.id.layout_content);
        // A logged-in tester gets the followed columns as tabs, and those come in over the
        // network, so the test waits for all three labels.
        Wait.until(() -> texts(content.findViewById(R.id.rg_nav_content)).equals("热点推荐\n校园资讯\n美食优惠\n"));
        ListView list = hotList(content);
        assertEquals("新学期开学典礼隆重举行\n", texts(((View) list.getParent()).findViewById(R.id.fragment_hot_head_ad_rl)));
        // startsWith is used because the first row also shows other fields after its title and
        // summary.
        assertTrue(texts(list.getChildAt(0)).startsWith("秋季双选会下周开幕\n秋季毕业生双选会"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        NewsContansActivity news = next(main, NewsContansActivity.class);
        String article = texts(news.getWindow().getDecorView());
        assertTrue(article, article.contains("秋季双选会下周开幕\n就业指导中心\n2014-09-03 09:30:00\n秋季毕业生双选会"));
        // Before any comment the article shows 0 comments and 8 likes; the last part of the test
        // checks that this count goes to 1.
        assertTrue(article, article.contains("0条\n期待你的点评...\n赞 \n8\n评论 \n0\n"));

        // Pausing the article first lets the later callActivityOnResume act as a real return to
        // it.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(news);
        news.findViewById(R.id.activity_news_contans_bt_conment).performClick();
        ConmentActivity comments = next(news, ConmentActivity.class);
        comments.ed.setText("双选会见！");
        comments.send.performClick();
        // The comment screen shows "成功" once the post has gone through, so the server's record can
        // be read only after this.
        Wait.until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> posted = server.comments.get(0);
        assertEquals("双选会见！", posted.get("content"));
        // business_id "2" ties the comment to the article opened from row 0.
        assertEquals("2", posted.get("business_id"));
        assertEquals("tester", posted.get("username"));
        ListView rows = (ListView) comments.findViewById(R.id.conment_ui_lv);
        // The expected row takes createtime from the server's record, because that time is only
        // known once the post is made.
        assertTrue(texts(rows).startsWith("测试用户\n" + posted.get("createtime") + "\n双选会见！\n"));
        assertEquals("1条", comments.num.getText().toString());

        comments.findViewById(R.id.activity_suggest_back).performClick();
        // Resuming the article is what makes it reload its comments, so the test waits until the
        // list holds the one new row.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(news);
        Wait.until(() -> news.lv.getChildCount() == 1);
        assertTrue(texts(news.lv).contains("双选会见！"));
        assertEquals("1", news.comment_sum.getText().toString());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() {
        MainActivity main = startMain(null);
        View content = main.findViewById(R.id.layout_content);
        ListView list = hotList(content);
        // The first page holds 9 items; one pull brings the 10th, and the next pull finds nothing
        // more.
        assertEquals(9, list.getCount());

        pullUp((PullToRefreshScrollView) content.findViewById(R.id.pull_refresh_scrollview));
        Wait.until(() -> list.getCount() == 10);
        assertTrue(texts(list).endsWith("教学楼电梯检修通知\n本周六一号教学楼电梯停运检修一天。\n\n\n后勤集团\n"));

        pullUp((PullToRefreshScrollView) content.findViewById(R.id.pull_refresh_scrollview));
        Wait.until(() -> "已经到底".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getCount());
    }

    /** After a rotation the platform re-creates the hot screen and its tab pages, which load and open the menu. */
    @Test
    public void hotScreenComesBackAfterARotationAndOpensTheMenu() {
        // Built without the launch screen and with no login, so the tabs are the default pair
        // "热点推荐" and "我的关注".
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertEquals(9, hotList(main.get().findViewById(R.id.layout_content)).getCount());
        main.recreate();
        View content = main.get().findViewById(R.id.layout_content);
        assertEquals(9, hotList(content).getCount());
        assertEquals("热点推荐\n我的关注\n", texts(content.findViewById(R.id.rg_nav_content)));
        // The menu is closed first, so the button click below is what opens it.
        main.get().menu.showContent(true);
        content.findViewById(R.id.fragment_a_bt).performClick();
        assertTrue(main.get().menu.isMenuShowing());
    }

    /** The list of the first tab once the server's hot items are in. */
    private static ListView hotList(View content) {
        // The list only exists once the fragment is inflated, and it only has rows after the
        // server replies, so both checks are needed.
        Wait.until(() -> content.findViewById(R.id.pull_refresh_list) != null
                && ((ListView) content.findViewById(R.id.pull_refresh_list)).getChildCount() > 0);
        return (ListView) content.findViewById(R.id.pull_refresh_list);
    }

    /** Scrolls to the end and drags up, as a user asks for the next page. */
    private static void pullUp(PullToRefreshScrollView pull) {
        ScrollView scroll = pull.getRefreshableView();
        // Scrolling to the bottom of the content puts the view at its lower edge, where dragging
        // up asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // All four events share one down time, at x=100, and go from y=400 up to y=100, a
            // 300-pixel upward drag sent to the pull container.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }
}

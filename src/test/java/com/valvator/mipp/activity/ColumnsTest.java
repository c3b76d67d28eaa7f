/*
 * Runs the app against the replacement server and changes the server's category and article lists
 * before the main screen starts. login writes the same preferences the app's login leaves.
 * openCentre goes from the main screen to the business centre and waits for its categories.
 * postAndGoBack saves the follow choices and returns to the main screen. pullUp drags the column
 * list up to ask for its next page.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowInstrumentation;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.util.DataCache;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Business centre from the menu, a column's articles page by page, and following columns on the hot screen. */
public class ColumnsTest extends AppTest {

    @Test
    public void menuToColumnArticlesNextPageAndFollowing() {
        // Twelve extra articles in category "1" come after the two that are already there, which
        // makes 14 in all, more than one page holds.
        for (int i = 1; i <= 12; i++) {
            addArticle("1", "第" + i + "篇");
        }
        login();
        MainActivity main = startMain(null);
        // The centre's banner data is cached by the main screen, so the test waits until the
        // cached ad list holds ad3.png before opening the centre.
        Wait.until(() -> DataCache.readFile("businessad").contains("ad3.png"));
        BusinesCenterActivity center = openCentre(main);
        assertTrue(texts(center.getWindow().getDecorView()).contains("校园资讯\n就业创业\n美食优惠\n数码科技\n文体活动\n"));
        Wait.until(() -> center.big_pic.getBackground() instanceof BitmapDrawable);

        center.findViewById(R.id.business_center_1).performClick();
        CenterContansActivity list = next(center, CenterContansActivity.class);
        String page1 = texts(list.getWindow().getDecorView());
        assertTrue(page1.startsWith("校园资讯\n新学期开学典礼隆重举行\n图书馆延长开放时间\n"));
        // The first page holds 9 articles: the 2 already there plus 第1 to 第7, so 第8 has to come
        // from the next page.
        assertTrue(page1.contains("第7篇") && !page1.contains("第8篇"));
        pullUp(list);
        // Page two brings the remaining 5 articles, which gives 9 + 5 = 14.
        Wait.until(() -> list.lists.size() == 14);
        assertTrue(texts(list.listview).contains("第7篇\n第7篇的内容\n校报\n第8篇\n第8篇的内容\n校报\n第9篇"));
        assertTrue(texts(list.listview).contains("第12篇"));
        // Position 9 is the 10th row: 2 existing articles plus 第1 to 第8, so the article that opens
        // is 第8篇.
        list.listview.performItemClick(list.listview.getChildAt(9), 9, 9);
        assertTrue(texts(next(list, NewsContansActivity.class).getWindow().getDecorView()).contains("第8篇"));

        assertEquals("热点推荐\n校园资讯\n美食优惠\n", texts(main.findViewById(R.id.rg_nav_content)));
        // The main screen is paused before leaving so that postAndGoBack's resume acts as a real
        // return, which rebuilds the tabs.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        main.findViewById(R.id.add).performClick();
        MyFouceActivity fouce = next(main, MyFouceActivity.class);
        ListView rows = (ListView) fouce.findViewById(R.id.fouce_lv);
        // Row 1 is 就业创业; tapping it marks it as chosen.
        rows.getChildAt(1).performClick();
        Wait.until(() -> texts(rows).contains("就业创业\n已选择\n"));
        postAndGoBack(fouce, main);
        // The new tab appears among the existing ones in the order of the column list.
        Wait.until(() -> texts(main.findViewById(R.id.rg_nav_content)).equals("热点推荐\n校园资讯\n就业创业\n美食优惠\n"));
    }

    @Test
    public void emptyColumnStaysAndLastPageSaysSo() {
        addCategory("6", "空栏目");
        BusinesCenterActivity center = openCentre(startMain(null));
        GridView grid = (GridView) center.findViewById(R.id.business_gv);
        // Tapping grid cell 2 gets no articles back, so the centre shows "数据为空" and starts no list
        // screen.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Wait.until(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(center).getNextStartedActivity());

        center.findViewById(R.id.business_center_2).performClick();
        CenterContansActivity list = next(center, CenterContansActivity.class);
        // Column slot 2 has a single article, so its first page is already the last one.
        assertEquals(1, list.lists.size());
        pullUp(list);
        Wait.until(() -> "已经到底".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.lists.size());
        // A pull with nothing more to load leaves the container at the top.
        assertEquals(0, list.mPullRefreshScrollView.getScrollY());
    }

    @Test
    public void twoColumnsFillTwoSlotsAndNoColumnsCloseTheLoadingDialog() {
        // Only the first two categories are kept, so just two of the column slots get labels.
        server.categories.subList(2, server.categories.size()).clear();
        MainActivity main = startMain(null);
        BusinesCenterActivity center = openCentre(main);
        assertTrue(texts(center.getWindow().getDecorView()).contains("校园资讯\n就业创业\n"));
        assertFalse(center.loadingDialog.isShowing());
        center.findViewById(R.id.business_center_2).performClick();
        assertEquals("就业创业", next(center, CenterContansActivity.class).getIntent().getStringExtra("centertitle"));

        // Even with no categories at all, the loading dialog must close; openCentre can't be used
        // here because it waits for at least one category.
        server.categories.clear();
        main.findViewById(R.id.btn_fragment_business_center).performClick();
        BusinesCenterActivity empty = next(main, BusinesCenterActivity.class);
        Wait.until(() -> !empty.loadingDialog.isShowing());
        assertEquals(0, empty.categories.size());
    }

    @Test
    public void scrolledGridCellsShowTheirOwnCategory() {
        // Twenty more categories make the grid longer than the 300-pixel height it is laid out in
        // below.
        for (int i = 6; i <= 25; i++) {
            addCategory("" + i, "分类" + i);
        }
        BusinesCenterActivity center = openCentre(startMain(null));
        GridView grid = (GridView) center.findViewById(R.id.business_gv);
        // Selecting the last item and then measuring and laying out the grid scrolls it, so its
        // cells are reused for later positions.
        grid.setSelection(center.lists.size() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 300);
        assertTrue(grid.getFirstVisiblePosition() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each visible cell must show the label of its own position, first visible position
            // plus child index, and not an earlier category.
            assertEquals(center.lists.get(grid.getFirstVisiblePosition() + i).getLabel() + "\n", texts(grid.getChildAt(i)));
        }
    }

    @Test
    public void unfollowingEveryColumnLeavesTheMyFocusTab() {
        login();
        MainActivity main = startMain(null);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        main.findViewById(R.id.add).performClick();
        MyFouceActivity fouce = next(main, MyFouceActivity.class);
        ListView rows = (ListView) fouce.findViewById(R.id.fouce_lv);
        // The tester follows rows 0 and 2 at the start, so tapping both leaves no column chosen.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        Wait.until(() -> !texts(rows).contains("已选择"));
        postAndGoBack(fouce, main);
        // With nothing chosen, the server stores an empty focustypes string, and the tabs fall
        // back to the default pair.
        assertEquals("", server.users.get(0).get("focustypes"));
        Wait.until(() -> texts(main.findViewById(R.id.rg_nav_content)).equals("热点推荐\n我的关注\n"));
    }

    /** Logged in as the seed user, the way the app's login leaves it. */
    private static void login() {
        // commit() writes the preferences at once, so they are in place before the app starts and
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("u_info", 0).edit().putBoolean("islogin", true)
                .putString("user_id", "tester").putString("user_name", "测试用户").commit();
    }

    private BusinesCenterActivity openCentre(MainActivity main) {
        main.findViewById(R.id.btn_fragment_business_center).performClick();
        BusinesCenterActivity center = next(main, BusinesCenterActivity.class);
        // Returns only once the server's categories are in, so it can't be used when the server
        // has none.
        Wait.until(() -> center.categories.size() > 0);
        return center;
    }

    /** Posts the choice, goes back, and the main screen comes to the front again. */
    private static void postAndGoBack(MyFouceActivity fouce, Activity main) {
        fouce.findViewById(R.id.activity_suggest_post).performClick();
        // "修改成功" confirms that the server saved the choice before the screen is closed.
        Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        fouce.findViewById(R.id.activity_suggest_back).performClick();
        assertTrue(fouce.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
    }

    private void addCategory(String id, String name) {
        Map<String, Object> c = new HashMap<>();
        c.put("id", id);
        c.put("cate_name", name);
        c.put("cate_icon", "");
        c.put("creation_time", "");
        server.categories.add(c);
    }

    private void addArticle(String category, String title) {
        Map<String, Object> a = new HashMap<>();
        // The id grows with the server's list, so each added article gets its own id.
        a.put("id", "9" + server.articles.size());
        a.put("category_id", category);
        a.put("title", title);
        a.put("content", title + "的内容");
        a.put("source", "校报");
        server.articles.add(a);
    }

    /** Scrolls the list to its end and drags it up, as a user asks for the next page. */
    private static void pullUp(CenterContansActivity list) {
        // Scrolls the inner scroll view to its bottom first; the drag then goes to the pull
        // container, from y=400 up to y=100 at x=100.
        list.scrollView.scrollTo(0, list.scrollView.getChildAt(0).getHeight());
        View v = list.mPullRefreshScrollView;
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }
}

/*
 * Exercises the article screen opened straight from an "action_url" extra of the form
 * "column_headhot/<id>", with no main screen in between. Each case waits until the loaded news
 * content is non-null before reading views. The cases check the title and comment count, the
 * comment rows on the article and on the comment screen, and praise against both server success
 * and server failure. They also check that a blank comment is refused and that pausing and
 * resuming the article keeps its praise count.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.shadows.ShadowInstrumentation;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.util.DataCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsContansTest extends AppTest {

    /** The article as a push notice opens it: by its id alone. */
    private NewsContansActivity openByPush(String id) {
        // Obtains the DataCache singleton with the application before the activity is built, so it
        // exists when the activity runs.
        DataCache.getInstance(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, and an id of "1" becomes the extra
        // "column_headhot/1".
        NewsContansActivity news = Robolectric.buildActivity(NewsContansActivity.class,
                new Intent().putExtra("action_url", "column_headhot/" + id)).setup().get();
        Wait.until(() -> news.myNews.getContent() != null);
        return news;
    }

    @Test
    public void articleOpenedFromAPushShowsItsCommentsAlsoOnTheCommentScreen() {
        NewsContansActivity news = openByPush("1");
        String article = texts(news.getWindow().getDecorView());
        // The title appears twice at the top of the screen's text, so the prefix checks both
        // lines. The message argument prints the whole text if the check fails.
        assertTrue(article, article.startsWith("新学期开学典礼隆重举行\n新学期开学典礼隆重举行\n"));
        assertTrue(article, article.contains("3条\n"));
        // The comment rows arrive after the article content, so the list is polled until all three
        // are laid out.
        Wait.until(() -> news.lv.getChildCount() == 3);
        assertTrue(texts(news.lv), texts(news.lv).startsWith("2014-09-01 13:00:00\n路过看看。\n阿花\n"));

        news.findViewById(R.id.tv_comment).performClick();
        ConmentActivity comments = next(news, ConmentActivity.class);
        assertEquals("3条", comments.num.getText().toString());
        assertTrue(texts(comments.lv).contains("阿花\n2014-09-01 12:00:00\n典礼很精彩。\n"));
    }

    @Test
    public void articleOpenedByItsLinkWithACommentsReplyShows() {
        // Besides the link, "allConment" carries a JSON fragment holding only praisenum, and the
        // article must still load and show its title.
        NewsContansActivity news = Robolectric.buildActivity(NewsContansActivity.class, new Intent()
                .putExtra("action_url", "column_headhot/1").putExtra("allConment", "{\"praisenum\":12}")).setup().get();
        Wait.until(() -> news.myNews.getContent() != null);
        assertTrue(texts(news.getWindow().getDecorView()).startsWith("新学期开学典礼隆重举行\n"));
    }

    @Test
    public void praiseCountsOnceTheServerTakesItAndAnEmptyCommentIsNotSent() {
        NewsContansActivity news = openByPush("2");
        news.findViewById(R.id.activity_news_contans_bt_good).performClick();
        Wait.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // After an accepted praise, the shown counter and the stored praisenum of the server's
        // article at index 1 both read 9.
        assertEquals("9", news.good_sum.getText().toString());
        assertEquals("9", server.articles.get(1).get("praisenum").toString());

        // With that article gone, the next praise fails on the server, and the counter must stay
        // at 9 instead of counting up locally.
        server.articles.remove(1);
        news.findViewById(R.id.activity_news_contans_bt_good).performClick();
        Wait.until(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", news.good_sum.getText().toString());

        // The article is paused before the comment screen opens, so the resume at the end can show
        // that coming back leaves the count at 9.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(news);
        news.findViewById(R.id.activity_news_contans_bt_conment).performClick();
        ConmentActivity comments = next(news, ConmentActivity.class);
        int before = server.comments.size();
        // A whitespace-only comment is refused with a toast, and the server's comment count stays
        // what it was.
        comments.ed.setText("  ");
        comments.send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.comments.size());

        comments.findViewById(R.id.activity_suggest_back).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(news);
        assertEquals("9", news.good_sum.getText().toString());
    }
}

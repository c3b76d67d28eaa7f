/*
 * Builds BookInfosActivity directly from a CommentDetail extra and reads its price text, star
 * images and intro. The helper open passes the price in the tag field and the score in the
 * commentId field.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.been.CommentDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BookInfosTest extends AppTest {

    /**
     * Only price and score vary between calls; the other fields hold fixed texts.
     */
    private BookInfosActivity open(String price, String score) {
        CommentDetail book = new CommentDetail();
        book.setLink("b9");
        book.setSubtitle("书");
        book.setTitle("");
        book.setCover("作者");
        book.setAuthor("简介");
        book.setTag(price);
        book.setCommentId(score);
        return Robolectric.buildActivity(BookInfosActivity.class, new Intent().putExtra("book", book)).setup().get();
    }

    /** One letter per star: m full, h half, n empty. */
    private static String stars(BookInfosActivity a) {
        StringBuilder sb = new StringBuilder();
        for (ImageView x : new ImageView[] {a.xing1, a.xing2, a.xing3, a.xing4, a.xing5}) {
            int id = shadowOf(x.getDrawable()).getCreatedFromResId();
            sb.append(id == R.drawable.stars_m ? 'm' : id == R.drawable.stars_haft ? 'h' : id == R.drawable.stars_null ? 'n' : '?');
        }
        return sb.toString();
    }

    @Test
    public void priceZeroIsFreeAndTheScoreGivesTwoPointsPerStar() {
        // A score of 7 at two points per star gives 3 full stars (6 points), 1 half star for the
        // point that is left over, and 1 empty star.
        BookInfosActivity free = open("0.00", "7");
        assertEquals("免费", free.pay.getText().toString());
        assertEquals("mmmhn", stars(free));

        // A score of 10 fills all five stars.
        BookInfosActivity paid = open("12.00", "10");
        assertEquals("12.00", paid.pay.getText().toString());
        assertEquals("mmmmm", stars(paid));

        // A score that is not a number shows four stars.
        assertEquals("mmmmn", stars(open("0.00", "")));
    }

    @Test
    public void showMoreShowsTheWholeIntro() {
        BookInfosActivity book = open("0.00", "7");
        // After the click the intro is shown with a leading indent of seven spaces, and the number
        // of lines it may take goes up to 20.
        book.showMore.performClick();
        assertEquals("       简介", book.infos.getText().toString());
        assertEquals(20, book.infos.getMaxLines());
    }
}

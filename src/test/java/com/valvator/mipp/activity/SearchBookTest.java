/*
 * Runs three searches on one screen. A blank keyword is refused with a toast. A keyword with a hit
 * fills the list with one row. A keyword with no hit shows the empty-result toast while the
 * adapter keeps the earlier book, so a failed search never clears the list.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchBookTest extends AppTest {

    @Test
    public void emptyKeywordAndEmptyResultKeepTheList() {
        SearchBookActivity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.search_ed);
        keyword.setText("   ");
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("图书馆");
        search.findViewById(R.id.search).performClick();
        // The result arrives asynchronously, so the list is polled until its single row is laid
        // out.
        Wait.until(() -> search.lv1.getChildCount() == 1);

        keyword.setText("没有这本书");
        search.findViewById(R.id.search).performClick();
        Wait.until(() -> "结果为空".equals(ShadowToast.getTextOfLatestToast()));
        // The empty reply leaves the adapter's data alone: it still holds one book, with the
        // subtitle from the previous search.
        assertEquals(1, search.bookLvAdapter1.getCount());
        assertEquals("月光下的图书馆", search.bookLvAdapter1.books.get(0).getSubtitle());
    }
}

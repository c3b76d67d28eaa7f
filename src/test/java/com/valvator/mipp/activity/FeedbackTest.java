/*
 * Drives the feedback screen, reached through the main screen's suggest button, against the
 * server's recorded feedback. One case fills both fields and sends them. It then waits for the
 * success toast and checks that exactly one entry arrived, with the content as "title" and the
 * contact as "contact", and that both fields were emptied. The other case sends a blank contact
 * and expects only the refusal toast and no entry.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {

    /**
     * Starts the main screen with no column and follows the suggest button to the activity it
     * launches, so both tests begin on the path a user takes.
     */
    private SuggestActivity openFeedback() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.btn_fragment_suggest).performClick();
        return next(main, SuggestActivity.class);
    }

    @Test
    public void sentFeedbackReachesTheServerAndClearsTheFields() {
        SuggestActivity suggest = openFeedback();
        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("希望增加夜间模式");
        ((EditText) suggest.findViewById(R.id.suggest_number)).setText("qq 12345");
        suggest.findViewById(R.id.suggest_send).performClick();

        // The send finishes asynchronously, so the toast is polled for before the server's records
        // are read. String.valueOf turns the toast's CharSequence into a String so that equals can
        // match it.
        Wait.until(() -> "反馈成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.feedback.size());
        assertEquals("希望增加夜间模式", server.feedback.get(0).get("title"));
        assertEquals("qq 12345", server.feedback.get(0).get("contact"));
        assertEquals("", ((EditText) suggest.findViewById(R.id.suggest_content)).getText().toString());
        assertEquals("", ((EditText) suggest.findViewById(R.id.suggest_number)).getText().toString());
    }

    @Test
    public void anEmptyFieldIsNotSent() {
        SuggestActivity suggest = openFeedback();
        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("希望增加夜间模式");
        ((EditText) suggest.findViewById(R.id.suggest_number)).setText("  ");
        suggest.findViewById(R.id.suggest_send).performClick();

        // There is no wait here, because the refusal toast is shown during the click itself,
        // before any request.
        assertEquals("请填写完整内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());
    }
}

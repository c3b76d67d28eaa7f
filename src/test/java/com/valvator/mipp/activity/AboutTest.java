/*
 * Opens the about screen from the main screen's button and checks what it shows once the server's
 * data is in. It also checks that the back button still finishes the screen when the cached home
 * info is missing.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.util.DataCache;

import org.junit.Test;

public class AboutTest extends AppTest {

    @Test
    public void aboutShowsTheServersTextIconAndTheVersion() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.btn_fragment_about).performClick();
        AboutActivity about = next(main, AboutActivity.class);

        View icon = about.findViewById(R.id.about_icon);
        // The icon comes from the server in the background, so its background only becomes a
        // bitmap later.
        Wait.until(() -> icon.getBackground() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) icon.getBackground()).getBitmap().getWidth()); // files/about.png
        String shown = texts(about.getWindow().getDecorView());
        assertTrue(shown.contains("版本：1.0"));
        assertTrue(shown.contains("MIPP 校园生活助手"));
    }

    @Test
    public void withoutTheServersTextTheBackButtonStillLeaves() {
        MainActivity main = startMain(null);
        // Waiting for the home info first means that clearing it below is not overwritten by a
        // late load.
        Wait.until(() -> DataCache.getHomeInfo() != null);
        DataCache.homeInfo = null; // as when the about text has not come yet
        main.findViewById(R.id.btn_fragment_about).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        about.findViewById(R.id.activity_suggest_back).performClick();
        assertTrue(about.isFinishing());
    }
}

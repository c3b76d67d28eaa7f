/*
 * Checks how the main screen starts. With no column, the content area holds FragmentHot and the
 * sliding menu is open and lists the user-centre entry, but only on the first launch. A volume key
 * is not consumed, and the column "book" puts FragmentBook in the content area.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.valvator.fragment.FragmentBook;
import com.valvator.fragment.FragmentHot;
import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launchGoesToHotNewsWithTheMenuOpenOnlyTheFirstTime() {
        MainActivity main = startMain(null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof FragmentHot);
        assertTrue(main.menu.isMenuShowing());
        assertTrue(texts(main.findViewById(R.id.layout_menu)).contains("个人中心"));

        // This is a second start in the same test, so the first start must already have recorded
        // its first launch and the menu stays closed.
        MainActivity again = startMain(null);
        assertFalse(again.menu.isMenuShowing());
    }

    @Test
    public void volumeKeysAreLeftToTheSystem() {
        MainActivity main = startMain(null);
        // A false return means the activity did not consume the key, which leaves it to the
        // system.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void bookColumnOpensTheBooks() {
        MainActivity main = startMain("book");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof FragmentBook);
    }
}

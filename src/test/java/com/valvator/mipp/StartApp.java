package com.valvator.mipp;

import android.view.View;
import android.widget.ListView;

import com.valvator.mipp.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start example (not part of the test run): the replacement server on the app's port,
 * the launch screen as Android opens it, then what the main screen shows once its lists are loaded.
 * Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = startMain(null);
        View content = main.findViewById(R.id.layout_content);
        // The list is looked up inside the wait because it exists only once the first tab page has
        // been added.
        Wait.until(() -> {
            ListView list = (ListView) content.findViewById(R.id.pull_refresh_list);
            return list != null && list.getCount() > 0;
        });
        // The output is printed and not asserted.
        System.out.println("== main screen\n" + texts(content));
    }
}

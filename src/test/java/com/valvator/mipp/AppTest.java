package com.valvator.mipp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvator.mipp.activity.HomeActivity;
import com.valvator.mipp.activity.MainActivity;
import com.valvator.mipp.util.AppConfig;
import com.valvator.mipp.util.DataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MippServer;

/** Base of the job tests: the replacement server on the app's port, and the user's way into the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MippServer server;

    @Before
    public void startServer() {
        // One server per test, on mipp.port (default 8089), which must match the port the app
        // requests.
        server = MippServer.start(Integer.getInteger("mipp.port", 8089));
        // Static AppConfig fields outlive a test in the same JVM, so each test starts logged out.
        AppConfig.loggedIn = false;
        AppConfig.userId = "";
        AppConfig.userName = "";
        AppConfig.userLogo = "";
        // DataCache keeps its folder in a static field: point it at this test's new app, so no
        // earlier test's cached lists show.
        new DataCache(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test's server can open the same port.
        server.stop();
    }

    /** Opens the launch screen (intro already seen) and follows it to the main screen. */
    protected MainActivity startMain(String column) {
        // "BootTmage" set to true makes the launch screen go straight on, without the intro.
        RuntimeEnvironment.getApplication().getSharedPreferences("boot", 0).edit().putBoolean("BootTmage", true).commit();
        Intent intent = new Intent().putExtra("column", column);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        return next(home, MainActivity.class);
    }

    /** Starts the activity that {@code from} asked for, as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // The start can come after background work, so the looper runs until an intent is queued.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different activity fails the test with the class that was started.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // The activity is built from the queued intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown text views under v, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

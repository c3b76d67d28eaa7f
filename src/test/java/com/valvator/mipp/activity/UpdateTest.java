/*
 * Covers the update check made when the main screen starts. The first case waits for the offer
 * dialog and reads its release notes. It accepts, waits for the next dialog, and compares the
 * downloaded file byte for byte with stubs/server/files/update.apk. It then confirms the install
 * and checks that the VIEW intent points at that file. The other cases hand UpdateCheckCallback a
 * "reget" result directly, and check that an unchanged version code brings up no dialog.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.util.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedAndAcceptingDownloadsIt() throws Exception {
        MainActivity main = startMain(null);
        // the offer of this main screen, not of one that an earlier test left behind
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext() == main);
        // Kept so the later wait can tell when a different dialog has become the latest one.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2.0 版更新：\n\n1. 新增书架；2. 修复已知问题。",
                ((TextView) offer.findViewById(R.id.update_infos)).getText().toString().trim());

        offer.findViewById(R.id.show_btn_ok).performClick();
        // The next dialog is the one whose positive button starts the install, and the file is
        // compared only after that dialog appears.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        // The download lands under external storage as download/mipp-2.0.apk, named after the
        // offered version.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/mipp-2.0.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/update.apk")), Files.readAllBytes(apk.toPath()));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install activity may be started after the click returns, so the test polls for it
        // before taking the intent.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void aRetryReplyClosesTheCheckingDialog() {
        // the replacement server never sends the retry marker, so the callback gets it directly
        MainActivity main = startMain(null);
        ProgressDialog checking = new ProgressDialog(main);
        checking.show();
        // A "reget" result with a null payload must dismiss the dialog it was given.
        new UpdateCheckCallback(main, checking, main, true).onResult("reget", null);
        assertFalse(checking.isShowing());
    }

    @Test
    public void theSameVersionShowsNoDialog() {
        // The server reports verCode 1 and the app's value is reset to 0. The wait until
        // AppConfig.versionCode reads 1 marks that startup has set it, so the no-dialog check is
        // not made too early.
        server.version.put("verCode", 1);
        AppConfig.versionCode = 0;
        startMain(null);
        Wait.until(() -> AppConfig.versionCode == 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

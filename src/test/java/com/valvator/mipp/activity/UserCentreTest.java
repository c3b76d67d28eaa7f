/*
 * Drives the user centre against the server's user records. It covers password login and how that
 * login survives a restart, profile edits, registration and its refusals, logout, failed avatar
 * uploads, parsing a profile without gender, and the sina, QQ and weixin sign-ins. Outcomes are
 * read from the static AppConfig fields, the texts of the centre and the menu, the "u_info" and
 * "config_login" preferences, and the server's users list. A social sign-in is fed by setting
 * UMServiceFactory.account before its button is clicked, and the QQ and weixin cases first
 * register the client package with the shadow package manager.
 */
package com.valvator.mipp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.controller.UMServiceFactory;
import com.valvator.mipp.AppTest;
import com.valvator.mipp.R;
import com.valvator.mipp.Wait;
import com.valvator.mipp.been.BusinessInfo;
import com.valvator.mipp.util.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppTest {

    /**
     * The injected account and the spinner property are process-wide, so they are cleared after
     * each test to keep them out of the next one.
     */
    @After
    public void reset() {
        UMServiceFactory.account = null;
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void loginFromTheMenuShowsTheUserAfterARestartTooAndTheProfileSaves() {
        MainActivity main = startMain(null);
        main.findViewById(R.id.btn_fragment_my_center).performClick();
        CenterActivity centre = next(main, CenterActivity.class);
        login(centre, "test@example.com", "123456");
        // AppConfig.loggedIn is set only after the server replies, so each password or social
        // login waits for it before reading the screen.
        Wait.until(() -> AppConfig.loggedIn);
        assertTrue(texts(centre.getWindow().getDecorView()).startsWith("个人中心\n测试用户\n"));
        // The menu is closed without animation and shown again before its text is read.
        main.menu.showContent(false);
        main.menu.showMenu();
        assertTrue(texts(main.findViewById(R.id.layout_menu)).startsWith("测试用户\n"));

        // the app starts again: only the saved preferences are left
        AppConfig.loggedIn = false;
        // With these static fields blank, the next start can show the user only by restoring them
        // from preferences.
        AppConfig.userId = AppConfig.userName = AppConfig.userLogo = "";
        MainActivity again = startMain(null);
        again.menu.showMenu();
        assertTrue(texts(again.findViewById(R.id.layout_menu)).startsWith("测试用户\n"));
        again.findViewById(R.id.btn_fragment_my_center).performClick();
        centre = next(again, CenterActivity.class);
        centre.findViewById(R.id.center_user_infos).performClick();
        UserInfosActivity profile = next(centre, UserInfosActivity.class);
        ((EditText) profile.findViewById(R.id.user_infos_phone)).setText("13911112222");
        ((EditText) profile.findViewById(R.id.user_infos_height)).setText("180");
        // Choosing the woman option must be saved as gender "2".
        profile.findViewById(R.id.user_infos_woman).performClick();
        // a real spinner hands its listener the selected row (Robolectric's default gives null)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) profile.findViewById(R.id.user_infos_pay)).setSelection(2);
        // Idling the main looper runs the selection callback that setSelection posted, so the
        // listener has row 2 before the save button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.user_infos_enter).performClick();
        Wait.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The signed-in test account is the first of the server's users.
        Map<String, Object> tester = server.users.get(0);
        assertEquals("13911112222", tester.get("phone"));
        assertEquals("180", tester.get("height"));
        assertEquals("2", tester.get("gender"));
        assertEquals(2, ((Number) tester.get("monthlyincome")).intValue());
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        // The centre is built on its own, without a main screen behind it.
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.center_bt_regest).performClick();
        UserRegestActivity reg = next(centre, UserRegestActivity.class);
        fill(reg, "新同学", "abc123", "new@example.com");
        reg.findViewById(R.id.user_radioFemale).performClick();
        reg.findViewById(R.id.user_bt_regest).performClick();
        // A successful registration finishes the activity, so the test waits for that before
        // checking the toast.
        Wait.until(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        login(centre, "new@example.com", "abc123");
        Wait.until(() -> AppConfig.loggedIn);
        assertTrue(texts(centre.getWindow().getDecorView()).contains("\n新同学\n"));
        // The female option is stored as gender "2" on the newest user record.
        assertEquals("2", server.users.get(server.users.size() - 1).get("gender"));
    }

    @Test
    public void wrongPasswordEmptyFieldAndTakenEmailAreRefused() {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        login(centre, "test@example.com", "654321");
        Wait.until(() -> "帐号或者密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // An empty password is refused during the click, so no wait is needed.
        login(centre, "test@example.com", "");
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.loggedIn);
        // A refused login leaves the login form on screen.
        assertTrue(texts(centre.getWindow().getDecorView()).startsWith("用户登录\n"));

        centre.findViewById(R.id.center_bt_regest).performClick();
        UserRegestActivity reg = next(centre, UserRegestActivity.class);
        fill(reg, "冒名", "abc123", "test@example.com");
        reg.findViewById(R.id.user_bt_regest).performClick();
        Wait.until(() -> "邮箱已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // The taken email adds no record, leaving the three users the server holds before any
        // registration, which the QQ case also counts.
        assertEquals(3, server.users.size());
    }

    @Test
    public void logoutClearsTheState() {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        login(centre, "test@example.com", "123456");
        Wait.until(() -> AppConfig.loggedIn);
        centre.findViewById(R.id.center_user_change_user).performClick();
        // The OK button of the confirmation dialog logs out, and idling runs any work it posted
        // before the state is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.show_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.loggedIn);
        assertEquals("", AppConfig.userId);
        assertEquals("", AppConfig.userLogo);
        assertTrue(texts(centre.getWindow().getDecorView()).startsWith("用户登录\n"));
        // The defaults "x" and true differ from the expected values, so these checks pass only if
        // logout wrote an empty id, false and an empty password, and fail if the keys were simply
        // absent.
        SharedPreferences prefs = centre.getSharedPreferences("u_info", 0);
        assertEquals("", prefs.getString("user_id", "x"));
        assertFalse(prefs.getBoolean("islogin", true));
        assertEquals("", centre.getSharedPreferences("config_login", 0).getString("pw", "x"));

        // A fresh start after logout must restore nobody, so the menu shows the signed-out
        // heading.
        MainActivity again = startMain(null);
        assertFalse(AppConfig.loggedIn);
        again.menu.showMenu();
        assertTrue(texts(again.findViewById(R.id.layout_menu)).startsWith("未登录\n"));
    }

    @Test
    public void aFailedAvatarUploadKeepsTheOldAvatar() throws Exception {
        UserInfosActivity profile = tapAvatarOfOwnProfile();
        String avatar = AppConfig.userLogo;
        // The request is peeked before next() takes it, so it can be used later to deliver the
        // picker's result back to the profile.
        Intent toPicker = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SelectPicActivity picker = next(profile, SelectPicActivity.class);
        // The photo button starts a gallery request, which is answered with a temporary copy of
        // avatar3.png.
        picker.findViewById(R.id.btn_pick_photo).performClick();
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), Files.readAllBytes(Paths.get("stubs/server/files/avatar3.png")));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());

        // With the server stopped, the upload fails. The picker's result code and intent are then
        // handed to the profile as the result of its request.
        server.stop();
        shadowOf(profile).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wait.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload must leave both the static avatar and the saved "user_logo" as they
        // were.
        assertEquals(avatar, AppConfig.userLogo);
        assertEquals(avatar, profile.getSharedPreferences("u_info", 0).getString("user_logo", ""));
    }

    @Test
    public void aCameraPictureThatCannotBeSavedFailsTheUpload() {
        UserInfosActivity profile = tapAvatarOfOwnProfile();
        String avatar = AppConfig.userLogo;
        Intent toPicker = shadowOf(profile).peekNextStartedActivityForResult().intent;
        // The camera result carries an 8x8 bitmap in the "bitmap" extra, and a directory created
        // at temp.jpg in external storage stands in its file's path.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        assertTrue(temp.mkdirs()); // the storage cannot take the picture's file
        try {
            shadowOf(profile).receiveResult(toPicker, Activity.RESULT_OK,
                    new Intent().putExtra("bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            Wait.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(avatar, AppConfig.userLogo);
        } finally {
            // The directory is removed even when the test fails, so later tests find the path
            // free.
            temp.delete();
        }
    }

    @Test
    public void aProfileWithoutGenderKeepsTheFieldsAfterIt() throws Exception {
        // No lifecycle is run: pareUserInfo is called on the bare instance with JSON that has no
        // gender key.
        BusinessInfo info = Robolectric.buildActivity(CenterActivity.class).get()
                .pareUserInfo(new JSONObject("{\"nickname\":\"阿明\",\"height\":\"175\",\"phone\":\"13911112222\"}"));
        // Without gender, the score reads 1, and height and phone still land in category and
        // photo.
        assertEquals(1, info.getScore());
        assertEquals("175", info.getCategory());
        assertEquals("13911112222", info.getPhoto());
    }

    @Test
    public void sinaSignInPostsTheAccountAndLogsIn() {
        // The account is female, has a display name, an avatar served by the server and openid
        // "u123".
        UMServiceFactory.account = new SnsAccount("微博用户", SnsAccount.Gender.FEMALE, server.base + "files/avatar2.png", "u123");
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.center_bt_sina_load).performClick();
        Wait.until(() -> AppConfig.loggedIn);
        assertTrue(texts(centre.getWindow().getDecorView()).startsWith("个人中心\n微博用户\n"));
        // The newest record belongs to this sign-in: openid, type "sina_weibo" and gender "2" for
        // FEMALE. The app's userId is the username the server assigned.
        Map<String, Object> user = server.users.get(server.users.size() - 1);
        assertEquals("u123", user.get("openid"));
        assertEquals("sina_weibo", user.get("type"));
        assertEquals("2", user.get("gender"));
        assertEquals(user.get("username"), AppConfig.userId);
    }

    @Test
    public void qqSignInFromTheMenuTakesTheQqUserAndRefusesAnUnknownOpenid() {
        // The QQ client package is registered as installed before the button is pressed.
        install("com.tencent.mobileqq");
        // The openid "qq404" is refused with the authorization-failure toast, nobody is logged in
        // and the server keeps its three users.
        UMServiceFactory.account = new SnsAccount("", SnsAccount.Gender.MALE, "", "qq404");
        MainActivity main = startMain(null);
        main.findViewById(R.id.btn_fragment_my_center).performClick();
        CenterActivity centre = next(main, CenterActivity.class);
        centre.findViewById(R.id.center_bt_qq_load).performClick();
        Wait.until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.loggedIn);
        assertEquals(3, server.users.size());

        // This account has an empty name and avatar, yet the screen and the menu show "QQ同学", so
        // the name comes from the server's reply.
        UMServiceFactory.account = new SnsAccount("", SnsAccount.Gender.MALE, "", "qq10001");
        centre.findViewById(R.id.center_bt_qq_load).performClick();
        Wait.until(() -> AppConfig.loggedIn);
        assertTrue(texts(centre.getWindow().getDecorView()).startsWith("个人中心\nQQ同学\n"));
        main.menu.showContent(false);
        main.menu.showMenu();
        assertTrue(texts(main.findViewById(R.id.layout_menu)).startsWith("QQ同学\n"));
        // Index 3 is the record added by this sign-in, after the three the server started with.
        // Its gender reads "2" although the account is MALE.
        Map<String, Object> user = server.users.get(3);
        assertEquals("qq10001", user.get("openid"));
        assertEquals("tencent_qq", user.get("type"));
        assertEquals("2", user.get("gender"));
    }

    @Test
    public void weixinSignInPostsThePlatformInfoAndLogsIn() {
        install("com.tencent.mm");
        UMServiceFactory.account = new SnsAccount("微信用户", SnsAccount.Gender.MALE, server.base + "files/avatar2.png", "wx42");
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.center_bt_weixin_load).performClick();
        Wait.until(() -> AppConfig.loggedIn);
        assertTrue(texts(centre.getWindow().getDecorView()).startsWith("个人中心\n微信用户\n"));
        Map<String, Object> user = server.users.get(server.users.size() - 1);
        assertEquals("wx42", user.get("openid"));
        assertEquals("weixin", user.get("type"));
        // A MALE account is stored as gender "1".
        assertEquals("1", user.get("gender"));
        assertEquals(user.get("username"), AppConfig.userId);
    }

    /**
     * Registers a package with only its name set, which is enough for it to count as installed in
     * the shadow package manager.
     */
    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Signs in from the user centre, opens the profile and taps its avatar. */
    private UserInfosActivity tapAvatarOfOwnProfile() {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        login(centre, "test@example.com", "123456");
        Wait.until(() -> AppConfig.loggedIn);
        centre.findViewById(R.id.center_user_infos).performClick();
        UserInfosActivity profile = next(centre, UserInfosActivity.class);
        profile.findViewById(R.id.user_infos_logo).performClick();
        return profile;
    }

    /**
     * Fills email and password and clicks login without waiting. Callers either wait for
     * AppConfig.loggedIn or read a toast shown during the click.
     */
    private static void login(CenterActivity centre, String email, String password) {
        ((EditText) centre.findViewById(R.id.center_ed_name)).setText(email);
        ((EditText) centre.findViewById(R.id.center_ed_pw)).setText(password);
        centre.findViewById(R.id.center_bt_login).performClick();
    }

    /**
     * Writes the same password into both password fields, so a mismatch between them never refuses
     * the registration.
     */
    private static void fill(UserRegestActivity reg, String name, String password, String email) {
        ((EditText) reg.findViewById(R.id.user_name)).setText(name);
        ((EditText) reg.findViewById(R.id.user_pw)).setText(password);
        ((EditText) reg.findViewById(R.id.user_re_pw)).setText(password);
        ((EditText) reg.findViewById(R.id.user_email)).setText(email);
    }
}

/*
 * Tests the push path against a local XMPP server run by prosody. Before the class, it starts
 * prosody if nothing listens on XMPP_PORT, polls for the port, and creates the "mipp" and "sender"
 * accounts, accepting a 409 conflict if they already exist. After the class, it deletes both
 * accounts and destroys the process only if this class started it. Cases either send real chat
 * messages or call MessageNotifier's receiver directly, then read notices through the shadow
 * NotificationManager and the intents saved in their PendingIntents. After each case the app's
 * connection is dropped and AppConfig.chatPageFlag is reset to 0.
 */
package com.valvator.mipp.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.valvator.mipp.AppTest;
import com.valvator.mipp.Wait;
import com.valvator.mipp.activity.NewsContansActivity;
import com.valvator.mipp.app.MippApplication;
import com.valvator.mipp.util.AppConfig;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {
    /** The port of stubs/xmpp/prosody.cfg.lua, the one MippApplication's settings default to. */
    static final int XMPP_PORT = 5322;
    /**
     * Set only when this class launched the server, so stopXmpp never destroys a server that was
     * already running.
     */
    static Process prosody;

    /** Starts the XMPP server unless it runs, and registers the app's account and a sender. */
    @BeforeClass
    public static void startXmpp() throws Exception {
        if (!listening()) {
            // Standard error is merged into standard output, and both go to mipp-prosody.log in
            // the temp directory.
            prosody = new ProcessBuilder("prosody", "--config", "stubs/xmpp/prosody.cfg.lua").redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "mipp-prosody.log")).start();
            // The port is checked at most 100 times, 100 ms apart, which is about 10 seconds. If
            // it never opens, the loop ends anyway and the first connect below throws.
            for (int i = 0; i < 100 && !listening(); i++) {
                Thread.sleep(100);
            }
        }
        // Each account's password is its own user name, which stopXmpp relies on to log in.
        for (String user : new String[] {"mipp", "sender"}) {
            XMPPConnection c = connect();
            try {
                c.getAccountManager().createAccount(user, user);
            } catch (XMPPException e) {
                // Code 409 means the account is left over from an earlier run and is kept. Any
                // other error, including one with no XMPP error attached, is rethrown.
                if (e.getXMPPError() == null || e.getXMPPError().getCode() != 409) {
                    throw e;
                }
            }
            c.disconnect();
        }
    }

    /** Removes the accounts again, so that later tests' apps sign in nowhere, and stops a server started here. */
    @AfterClass
    public static void stopXmpp() throws Exception {
        for (String user : new String[] {"mipp", "sender"}) {
            XMPPConnection c = connect();
            // deleteAccount removes the account of the logged-in session, so each user logs in
            // before deletion.
            c.login(user, user);
            c.getAccountManager().deleteAccount();
            c.disconnect();
        }
        if (prosody != null) {
            prosody.destroy();
        }
    }

    @After
    public void signOut() {
        // app() waits until the connection exists before it is disconnected.
        app().connection.disconnect();
        AppConfig.chatPageFlag = 0;
    }

    static boolean listening() {
        // A completed TCP connect means something is listening. Any exception, such as a refused
        // connection, counts as not listening. The socket is closed at once by try-with-resources.
        try (Socket s = new Socket("localhost", XMPP_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static XMPPConnection connect() throws XMPPException {
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("localhost", XMPP_PORT));
        c.connect();
        return c;
    }

    MippApplication app() {
        MippApplication app = (MippApplication) RuntimeEnvironment.getApplication();
        // The application creates its connection asynchronously, so callers block until it is
        // non-null.
        Wait.until(() -> app.connection != null);
        return app;
    }

    NotificationManager notices() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushedMessageShowsAsNoticeThatOpensTheArticle() throws Exception {
        MippApplication app = app();
        XMPPConnection sender = connect();
        sender.login("sender", "sender");
        // The body is JSON with a title, content, action "2" and action_url "column_headhot,2",
        // addressed to the app's account.
        sender.getChatManager().createChat("mipp@localhost", null).sendMessage(
            "{\"title\":\"校园快讯\",\"content\":\"两百余家企业来校招聘\",\"action\":\"2\",\"action_url\":\"column_headhot,2\"}");
        Wait.until(() -> shadowOf(notices()).size() == 1);
        sender.disconnect();

        Notification notice = shadowOf(notices()).getNotification(0);
        // The notice's content view is inflated with no parent, and its texts read title then
        // content.
        assertEquals("校园快讯\n两百余家企业来校招聘\n", texts(notice.contentView.apply(app, null)));
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        // The tap's saved intent is used to build the article screen, which loads article 2.
        NewsContansActivity news = Robolectric.buildActivity(NewsContansActivity.class, tap).setup().get();
        Wait.until(() -> texts(news.getWindow().getDecorView()).contains("秋季双选会下周开幕"));
    }

    @Test
    public void chatsTheAppStartsGetNoNoticesAndAreReusedPerContact() {
        MessageListener reader = (chat, message) -> { };
        // A chat made through the session manager carries only the listener passed in, and a
        // second request for the same contact returns the same Chat object.
        ChatSessionManager sessions = new ChatSessionManager(app().connection.getChatManager());
        Chat chat = sessions.getThreadChat(null, "sender@localhost", reader);
        assertEquals(Collections.singletonList(reader), new ArrayList<>(chat.getListeners()));
        assertSame(chat, sessions.getThreadChat(null, "sender@localhost", reader));
    }

    /** A chat message with this body (null: none) as the notifier hears it. */
    static void receive(String body) {
        Message message = new Message();
        message.setBody(body);
        // The receiver is called directly with a null chat, bypassing the connection.
        new MessageNotifier(RuntimeEnvironment.getApplication()).new MessageReceiver().processMessage(null, message);
    }

    /** What a tap on the notice for this message body starts, or null when it starts nothing. */
    Intent tap(String body) {
        receive(body);
        Notification notice = shadowOf(notices()).getNotification(0);
        // A notice without a contentIntent opens nothing. Otherwise the shadow returns the intent
        // the PendingIntent was made from.
        return notice.contentIntent == null ? null : shadowOf(notice.contentIntent).getSavedIntent();
    }

    static String screen(Intent intent) {
        // The greedy pattern removes everything up to the last dot, so "a.b.HomeActivity" becomes
        // "HomeActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachActionOpensItsScreen() {
        // Action "0" or a non-numeric action opens HomeActivity with no column. Action "1" with an
        // http URL gives a VIEW intent, and an ftp URL gives none. Action "2" with "news,7" opens
        // the article with extra "7", the part after the comma. Action "2" without a URL falls
        // back to home, and action "9" opens nothing.
        Intent home = tap("{\"action\":\"0\"}");
        assertEquals("HomeActivity", screen(home));
        assertNull(home.getStringExtra("column"));
        assertEquals("HomeActivity", screen(tap("{\"action\":\"abc\"}")));
        Intent web = tap("{\"action\":\"1\",\"action_url\":\"http://news.example/7\"}");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://news.example/7", web.getDataString());
        assertNull(tap("{\"action\":\"1\",\"action_url\":\"ftp://news.example/7\"}"));
        Intent article = tap("{\"action\":\"2\",\"action_url\":\"news,7\"}");
        assertEquals("NewsContansActivity", screen(article));
        assertEquals("7", article.getStringExtra("action_url"));
        assertEquals("HomeActivity", screen(tap("{\"title\":\"校园快讯\",\"action\":\"2\"}")));
        assertNull(tap("{\"action\":\"9\"}"));
    }

    @Test
    public void columnMarkersInTheUrlOverrideTheAction() {
        // The "column_book" marker at the end of an http URL wins over action "1": the notice
        // opens home with column "book".
        Intent book = tap("{\"action\":\"1\",\"action_url\":\"http://news.example/column_book\"}");
        assertEquals("HomeActivity", screen(book));
        assertEquals("book", book.getStringExtra("column"));
        // The flag is reset first, so reading 3 afterwards shows that this tap set it.
        AppConfig.chatPageFlag = 0;
        Intent chat = tap("{\"action\":\"3\",\"action_url\":\"column_ifyato\"}");
        assertEquals("ifyato", chat.getStringExtra("column"));
        assertEquals(3, AppConfig.chatPageFlag);
        // "column_headhot,5" opens article 5 even though the action is "0".
        Intent article = tap("{\"action\":\"0\",\"action_url\":\"column_headhot,5\"}");
        assertEquals("NewsContansActivity", screen(article));
        assertEquals("5", article.getStringExtra("action_url"));
    }

    @Test
    public void onlyJsonBodiesBecomeNoticesAndMissingFieldsFallBack() {
        // A null body and a plain-text body raise no notice at all.
        receive(null);
        receive("你好");
        assertEquals(0, shadowOf(notices()).size());

        // "{}" opens home, and the notice falls back to the default title and text.
        assertEquals("HomeActivity", screen(tap("{}")));
        Notification notice = shadowOf(notices()).getNotification(0);
        assertEquals("校园通:消息\n请关注星河资讯\n", texts(notice.contentView.apply(RuntimeEnvironment.getApplication(), null)));
    }

    @Test
    public void connectivityBroadcastSwitchesPushOnEvenWithoutNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        PushAgent push = PushAgent.getInstance(app);
        // Push is disabled first and the active network is cleared, so the assertion can only pass
        // if the connectivity broadcast switched push back on without a network. Idling the main
        // looper delivers the broadcast.
        push.disable();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.isEnabled());
    }
}

/*
 * Tests of HttpPostTask and of four image or HTTP tasks against a JDK HttpServer started fresh for
 * each test. Each test sets status, body and optionally authError before sending. The one handler
 * records the posted body in `posted` and answers with those values, whatever the path. post sends
 * one form field through HttpPostTask and blocks until its callback gives a result. This shows how
 * a plain answer, an error code, a failed status and an expired token come out.
 */
package com.valvator.mipp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.valvator.mipp.Wait;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
    private HttpServer server;
    private int status;
    private String body;
    private String posted;
    private String authError;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the URLs read it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The raw request body is stored so a test can check the exact form encoding that was
            // sent.
            posted = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            byte[] b = body.getBytes("UTF-8");
            if (authError != null) {
                exchange.getResponseHeaders().add("Auth-Error", authError);
            }
            // The length is the byte count after UTF-8 encoding. For an empty body it is 0, which
            // HttpServer takes as a chunked response of any length.
            exchange.sendResponseHeaders(status, b.length);
            exchange.getResponseBody().write(b);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object post() {
        // A one-element array lets the lambda hand the result out. Wait.until polls until the
        // callback has filled it.
        final Object[] result = new Object[1];
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("content", "你好 a&b"));
        new HttpPostTask(RuntimeEnvironment.getApplication(), null, params, (r, p) -> result[0] = r)
                .execute("http://localhost:" + server.getAddress().getPort() + "/setfeedback");
        Wait.until(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void bodyIsHandedOnAndFormIsUtf8() {
        status = 200;
        body = "{\"stats\":true}";
        assertEquals("{\"stats\":true}", post());
        // "你好" goes out as its six UTF-8 bytes, and in the form encoding the space becomes + and &
        // becomes %26.
        assertEquals("content=%E4%BD%A0%E5%A5%BD+a%26b", posted);
    }

    @Test
    public void answerHoldingErrorCodeBecomesReget() {
        status = 200;
        body = "{\"error_code\":\"2003\"}";
        // A 200 answer whose body holds error_code 2003 is replaced by "reget" instead of being
        // handed on.
        assertEquals("reget", post());
    }

    @Test
    public void failedAnswerGivesEmptyText() {
        status = 500;
        body = "{\"stats\":true}";
        // A 500 status yields an empty string even though the body is ordinary JSON.
        assertEquals("", post());
    }

    @Test
    public void expiredTokenAnswerBecomesReget() {
        status = 403;
        authError = "2003";
        body = "{\"error_code\":\"2003\"}";
        // A 403 that carries the Auth-Error header with 2003 also comes out as "reget".
        assertEquals("reget", post());
    }

    @Test
    public void failedAnswersLeaveTheSharedClientFree() {
        status = 500;
        body = "";
        String url = "http://localhost:" + server.getAddress().getPort() + "/a.png";
        Context app = RuntimeEnvironment.getApplication();
        // the shared client keeps two connections a server: a third round waits for a free one
        for (int i = 0; i < 3; i++) {
            // One flag for each of the four task types. Each round passes only when all four
            // callbacks have run after failed answers. If a failed answer kept its connection, a
            // later round would find none free and its wait would never end.
            boolean[] done = new boolean[4];
            new AsyncImageLoader(app, null, true, (r, p) -> done[0] = true).execute(url);
            new LayoutImageDownloadTask(app, null, true, (r, p) -> done[1] = true).execute(url);
            new AsyncImageTask(app, null, (r, p) -> done[2] = true).execute(url);
            new HttpAsyncTask(app, null, (r, p) -> done[3] = true).execute(url);
            Wait.until(() -> done[0] && done[1] && done[2] && done[3]);
        }
    }
}

/*
 * Checks how replies of a local StoreServer reach callers. One path is ThemeApi.getThemeInfo
 * through an ApiRequestListener. The other is direct Kalle requests through SimpleCallback,
 * DialogCallback, DownloadCallback and JsonConverter, which turn server, format and network
 * failures into string-resource messages. setUp starts the server and tearDown stops it. Every
 * callback writes its outcome into got, and await() waits for it, returns it and clears it, so a
 * test's requests must be awaited one at a time.
 */
package com.belranex.themestore.http;

import android.app.Activity;
import android.app.Application;

import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.entity.OsPluginData;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.ResponseBody;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Replies of the store's server as ThemeApi, JsonConverter and the callbacks hand them on. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApiTest {

    private static final String OSSERVER = "http://osserver.example:11000/osserver";
    private Application app;
    /**
     * Holds the outcome of the last request: the parsed object, "ok", or a failure message.
     */
    private Object got;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StoreServer.start();
    }

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    private Object await() throws InterruptedException {
        // Fails the test if no callback ever sets got.
        assertTrue(Watch.until(() -> got != null));
        Object result = got;
        // Clearing got keeps the next await from returning this result again.
        got = null;
        return result;
    }

    private final ApiRequestListener listener = new ApiRequestListener() {
        @Override
        public void onSuccess(int requestCode, Object obj) {
            got = obj;
        }

        @Override
        public void onError(int requestCode, String msg) {
            // Errors are folded into one string so a single assertEquals checks both the code and
            // the message, e.g. "error 7: 主题不存在: 999" for product 999.
            got = "error " + requestCode + ": " + msg;
        }
    };

    /** Posts a theme-info request to url and answers the failure message (or "ok"), for a reply typed as S. */
    private <S> Object post(String url, Callback<S, String> callback) throws InterruptedException {
        // Every post sends the same body, user 100003 and product 3001; only the URL and the
        // callback vary between cases.
        Kalle.post(url).body(new JsonBody("{\"userid\":100003,\"productid\":3001}")).perform(callback);
        return await();
    }

    /**
     * Reduces a reply typed as OsPluginData to "ok" or to its failure message.
     */
    private class Plugin extends SimpleCallback<OsPluginData> {
        Plugin() {
            super(app);
        }

        @Override
        public void onResponse(SimpleResponse<OsPluginData, String> response) {
            got = response.isSucceed() ? "ok" : response.failed();
        }
    }

    @Test
    public void themeInfoComesBackFromTheServer() throws Exception {
        ThemeApi.getThemeInfo(app, 100003, 3001, listener);
        OsPluginData plugin = (OsPluginData) await();
        assertEquals(3001, plugin.getId());
        assertEquals("缤纷主题1", plugin.getName());
        assertEquals(3, plugin.getType());
    }

    @Test
    public void serverFailuresBecomeMessages() throws Exception {
        ThemeApi.getThemeInfo(app, 100003, 999, listener);
        assertEquals("error 7: 主题不存在: 999", await());
        // A path the server does not know yields the generic unknown-error message.
        assertEquals(app.getString(R.string.http_unknow_error), post(OSSERVER + "/nothing", new Plugin()));
        // 200 with a PNG body, not the envelope
        assertEquals(app.getString(R.string.http_server_data_format_error), post(OSSERVER + "/img/a.png", new Plugin()));
        // an envelope whose data is a plugin object, read as a list
        assertEquals(app.getString(R.string.http_server_data_format_error), post(ThemeApi.API_URLS[ThemeApi.ACTION_GET_THEME_INFO],
                new SimpleCallback<int[]>(app) {
                    @Override
                    public void onResponse(SimpleResponse<int[], String> response) {
                        got = response.isSucceed() ? "ok" : response.failed();
                    }
                }));
        // Calling the converter directly with status 500 gives the server-error message, even
        // though the body is an envelope.
        SimpleResponse<OsPluginData, String> reply = new JsonConverter(app).convert(OsPluginData.class, String.class,
                new Response(500, Collections.emptyMap(), new ResponseBody("{\"status\":0,\"data\":\"{}\"}")), false);
        assertEquals(app.getString(R.string.http_server_error), reply.failed());
    }

    @Test
    public void networkFailuresBecomeMessages() throws Exception {
        // A host that cannot be resolved maps to the host message.
        assertEquals(app.getString(R.string.http_exception_host), post("http://nohost.example/osserver/getthemeinfo", new Plugin()));
        // DialogCallback is built on an Activity, so a MarketQrCodeActivity is set up to provide
        // one.
        Activity screen = Robolectric.buildActivity(MarketQrCodeActivity.class).setup().get();
        DialogCallback<OsPluginData> dialog = new DialogCallback<OsPluginData>(screen) {
            @Override
            public void onResponse(SimpleResponse<OsPluginData, String> response) {
                got = response.failed();
            }
        };
        // Nothing listens on port 1 of localhost, so the connection fails and yields the network
        // message.
        assertEquals(app.getString(R.string.http_exception_network), post("http://localhost:1/osserver/getthemeinfo", dialog));
        // The same ParseError maps to different messages: the parse-error text in DialogCallback,
        // and the unknown-error text in the plain SimpleCallback below.
        dialog.onException(new ParseError("bad reply", null));
        assertEquals(app.getString(R.string.http_exception_parse_error), await());
        new Plugin().onException(new ParseError("bad reply", null));
        assertEquals(app.getString(R.string.http_exception_unknow_error), await());
        // A download from an unknown host reaches onException(String) with the same host message
        // as a post.
        Kalle.Download.get("http://nohost.example/osserver/file/3001.jar").directory(app.getCacheDir().getPath())
                .fileName("3001.jar").perform(new DownloadCallback(app) {
                    @Override
                    public void onException(String message) {
                        got = message;
                    }

                    @Override
                    public void onFinish(String path) {
                        got = "ok";
                    }
                });
        assertEquals(app.getString(R.string.http_exception_host), await());
    }
}

// Stand-in for the OkGo HTTP client's request.GetRequest (library not served by any registry);
// written from the app's callers. execute sends a GET with HttpURLConnection on a background
// thread; a 2xx reply's text goes through Callback.convertResponse and then to onSuccess, any
// other code or any exception to onError; both on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetRequest<T> {

    /**
     * Connect and read each time out after ten seconds; OkGo's own default is sixty seconds.
     */
    private static final int TIMEOUT = 10 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "okgo-request");
        thread.setDaemon(true);
        return thread;
    });

    private final String mUrl;

    public GetRequest(String url) {
        this.mUrl = url;
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            int code = -1;
            Response<T> response;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(encode(mUrl)).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                code = connection.getResponseCode();
                // Any code outside 2xx fails here; OkGo itself fails only 404 and 5xx and hands
                // other codes to convertResponse.
                if (code < 200 || code >= 300) {
                    throw new IOException("The server answered " + code + " for " + mUrl);
                }
                T body = callback.convertResponse(readText(connection.getInputStream()));
                response = new Response<>(code, body, null);
            } catch (Throwable e) {
                response = new Response<>(code, null, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final Response<T> result = response;
            main.post(() -> {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            });
        });
    }

    // Spaces and non-ASCII characters in the URL go out percent-encoded as UTF-8, as a browser does.
    private static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            out.append(c > 0x20 && c < 0x7F ? String.valueOf((char) c) : String.format("%%%02X", c));
        }
        return out.toString();
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}

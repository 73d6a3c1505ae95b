// Stand-in for the Kalle HTTP client's request runner (library not served by any registry);
// written from the app's callers. Runs one request with HttpURLConnection on a background
// thread, hands every lifecycle step to the main thread (onStart, then the result or the
// exception, then onEnd; onCancel and onEnd after cancel) and maps network failures to the
// exception types the app tells apart.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Task implements Canceller, Runnable {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "kalle-request");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;
    // Read and written on the main thread only: true once onEnd has been handed over.
    private boolean mEnded;

    /**
     * Posts onStart, runs the request on a background thread and returns this as its Canceller.
     */
    public final Canceller start() {
        mMain.post(() -> {
            if (!mEnded) {
                onStartStep();
            }
        });
        EXECUTOR.execute(this);
        return this;
    }

    @Override
    public final void run() {
        if (mCancelled) {
            return;
        }
        try {
            work();
        } catch (Exception e) {
            deliver(() -> onExceptionStep(e));
        } finally {
            HttpURLConnection connection = mConnection;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void cancel() {
        mCancelled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            // Closing the socket breaks a read in progress on the request thread.
            EXECUTOR.execute(connection::disconnect);
        }
        mMain.post(() -> {
            if (mEnded) {
                return;
            }
            mEnded = true;
            onCancelStep();
            onEndStep();
        });
    }

    protected final boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Hands the result to the main thread, followed by onEnd, unless the request was cancelled
     * before it arrives there.
     */
    protected final void deliver(Runnable result) {
        mMain.post(() -> {
            if (mCancelled || mEnded) {
                return;
            }
            mEnded = true;
            result.run();
            onEndStep();
        });
    }

    /**
     * Hands an intermediate step (e.g. progress) to the main thread while the request runs.
     */
    protected final void post(Runnable step) {
        mMain.post(() -> {
            if (!mCancelled && !mEnded) {
                step.run();
            }
        });
    }

    /**
     * The request itself, on the background thread. It ends by calling deliver(...) or by
     * throwing.
     */
    protected abstract void work() throws Exception;

    protected abstract void onStartStep();

    protected abstract void onExceptionStep(Exception e);

    protected abstract void onCancelStep();

    protected abstract void onEndStep();

    /**
     * An unconnected connection to url. A bad or non-http URL gives URLError.
     */
    protected final HttpURLConnection open(String url, String method) throws IOException {
        URLConnection connection;
        try {
            connection = new URL(url).openConnection();
        } catch (MalformedURLException e) {
            throw new URLError("Bad URL: " + url, e);
        } catch (IOException e) {
            throw new NetworkError("Cannot open " + url, e);
        }
        if (!(connection instanceof HttpURLConnection)) {
            throw new URLError("Not an http URL: " + url, null);
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setRequestMethod(method);
        http.setConnectTimeout(CONNECT_TIMEOUT);
        http.setReadTimeout(READ_TIMEOUT);
        mConnection = http;
        if (mCancelled) {
            throw new NetworkError("Cancelled", null);
        }
        return http;
    }

    /**
     * Connects: an unknown host gives HostError, a connect timeout ConnectTimeoutError, any other
     * failure NetworkError.
     */
    protected final void connect(HttpURLConnection connection) throws IOException {
        try {
            connection.connect();
        } catch (UnknownHostException e) {
            throw new HostError("Unknown host: " + connection.getURL().getHost(), e);
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutError("Connect timed out: " + connection.getURL(), e);
        } catch (IOException e) {
            throw new NetworkError("Cannot connect: " + connection.getURL(), e);
        }
    }

    /**
     * The reply's status code: a read timeout gives ReadTimeoutError, any other failure
     * NetworkError.
     */
    protected final int responseCode(HttpURLConnection connection) throws IOException {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw readError(connection, e);
        }
    }

    /**
     * The whole reply body as text, in the charset the reply names (UTF-8 when it names none).
     * For a code of 400 and above it is the error body.
     */
    protected final String readText(HttpURLConnection connection, int code) throws IOException {
        try {
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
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
            return new String(bytes.toByteArray(), charsetOf(connection.getContentType()));
        } catch (IOException e) {
            throw readError(connection, e);
        }
    }

    /**
     * Maps a failure while reading the reply: a read timeout gives ReadTimeoutError, any other
     * failure NetworkError.
     */
    protected static IOException readError(HttpURLConnection connection, IOException e) {
        if (e instanceof SocketTimeoutException) {
            return new ReadTimeoutError("Read timed out: " + connection.getURL(), e);
        }
        return new NetworkError("Reading the reply failed: " + connection.getURL(), e);
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (IllegalArgumentException ignored) {
                        // an unknown charset name falls back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}

// Stand-in for the Kalle HTTP client's file download (library not served by any registry);
// written from the app's callers. Kalle.Download.get(url) gives one of these: a GET of url saved
// as directory/fileName (the folder is made when missing), with progress reports, on a
// background thread; the callback gets each step on the main thread.
package com.yanzhenjie.kalle.download;

import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Task;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class Download {

    /**
     * Progress of a download, reported on the main thread each time the percentage changes.
     */
    public interface ProgressBar {

        /**
         * @param progress  percent done, 0 to 100 (0 until the end when the size is unknown).
         * @param byteCount bytes received so far.
         * @param speed     average bytes per second since the download started.
         */
        void onProgress(int progress, long byteCount, long speed);
    }

    private final String mUrl;
    private String mDirectory;
    private String mFileName;
    private ProgressBar mProgressBar;

    public Download(String url) {
        this.mUrl = url;
    }

    public Download directory(String directory) {
        this.mDirectory = directory;
        return this;
    }

    public Download fileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }

    public Download onProgress(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
        return this;
    }

    public Canceller perform(Callback callback) {
        return new DownloadTask(this, callback).start();
    }

    private static final class DownloadTask extends Task {

        private final String mUrl;
        private final String mDirectory;
        private final String mFileName;
        private final ProgressBar mProgressBar;
        private final Callback mCallback;

        DownloadTask(Download download, Callback callback) {
            this.mUrl = download.mUrl;
            this.mDirectory = download.mDirectory;
            this.mFileName = download.mFileName;
            this.mProgressBar = download.mProgressBar;
            this.mCallback = callback;
        }

        @Override
        protected void work() throws Exception {
            HttpURLConnection connection = open(mUrl, "GET");
            connect(connection);
            int code = responseCode(connection);
            if (code < 200 || code >= 300) {
                throw new NetworkError("The server answered " + code + " for " + mUrl, null);
            }
            long length = connection.getContentLength();
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                throw readError(connection, e);
            }
            IOUtils.createFolder(mDirectory);
            File file = new File(mDirectory, mFileName);
            long start = System.currentTimeMillis();
            long done = 0;
            int lastProgress = -1;
            boolean complete = false;
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    int n;
                    try {
                        n = in.read(buffer);
                    } catch (IOException e) {
                        throw readError(connection, e);
                    }
                    if (n == -1) {
                        break;
                    }
                    if (isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(progress, done, start);
                    }
                }
                out.close();
                complete = true;
            } finally {
                // A file that did not arrive whole is not left behind.
                if (!complete) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                        // the download has failed already
                    }
                    file.delete();
                }
            }
            if (lastProgress != 100) {
                progress(100, done, start);
            }
            String path = file.getAbsolutePath();
            deliver(() -> mCallback.onFinish(path));
        }

        private void progress(int progress, long done, long start) {
            if (mProgressBar == null) {
                return;
            }
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            long speed = done * 1000 / elapsed;
            post(() -> mProgressBar.onProgress(progress, done, speed));
        }

        @Override
        protected void onStartStep() {
            mCallback.onStart();
        }

        @Override
        protected void onExceptionStep(Exception e) {
            mCallback.onException(e);
        }

        @Override
        protected void onCancelStep() {
            mCallback.onCancel();
        }

        @Override
        protected void onEndStep() {
            mCallback.onEnd();
        }
    }
}

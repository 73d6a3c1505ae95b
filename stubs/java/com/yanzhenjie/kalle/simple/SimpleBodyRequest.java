// Stand-in for the Kalle HTTP client's SimpleBodyRequest (library not served by any registry);
// written from the app's callers. Api builds a POST with a JSON body; perform sends it on a
// background thread and hands the reply, turned into a SimpleResponse by the Converter
// registered with Kalle.setConfig, to the callback on the main thread.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.ResponseBody;
import com.yanzhenjie.kalle.Task;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public final class SimpleBodyRequest {

    private SimpleBodyRequest() {
    }

    public static class Api {

        private final String mUrl;
        private JsonBody mBody;
        private Object mTag;

        public Api(String url) {
            this.mUrl = url;
        }

        public Api body(JsonBody body) {
            this.mBody = body;
            return this;
        }

        /**
         * Marks the request as belonging to tag (the calling screen).
         */
        public Api tag(Object tag) {
            // The tag is stored but never passed to PostTask, so this stub ignores it; in Kalle a
            // tag lets requests be cancelled together through Kalle.cancel(tag).
            this.mTag = tag;
            return this;
        }

        public <S, F> Canceller perform(Callback<S, F> callback) {
            return new PostTask<>(mUrl, mBody, callback).start();
        }
    }

    private static final class PostTask<S, F> extends Task {

        private final String mUrl;
        private final JsonBody mBody;
        private final Callback<S, F> mCallback;

        PostTask(String url, JsonBody body, Callback<S, F> callback) {
            this.mUrl = url;
            this.mBody = body;
            this.mCallback = callback;
        }

        @Override
        protected void work() throws Exception {
            Converter converter = Kalle.getConfig().getConverter();
            byte[] bytes = mBody.toByteArray();
            HttpURLConnection connection = open(mUrl, "POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", mBody.contentType());
            connect(connection);
            try {
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            } catch (IOException e) {
                throw new WriteException("Sending the body failed: " + mUrl, e);
            }
            int code = responseCode(connection);
            Map<String, List<String>> headers = connection.getHeaderFields();
            String text = readText(connection, code);
            Response response = new Response(code, headers, new ResponseBody(text));
            SimpleResponse<S, F> result;
            try {
                // This stub has no cache, so every reply is converted with fromCache false; Kalle
                // passes true for a reply served from its cache.
                result = converter.convert(mCallback.getSucceed(), mCallback.getFailed(), response, false);
            } catch (Exception e) {
                throw new ParseError("The converter could not read the reply of " + mUrl, e);
            }
            deliver(() -> mCallback.onResponse(result));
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

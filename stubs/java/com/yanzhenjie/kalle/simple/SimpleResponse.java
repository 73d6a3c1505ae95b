// Stand-in for the Kalle HTTP client's SimpleResponse (library not served by any registry);
// written from the app's callers. A converted reply: a succeed value or a failed value.
package com.yanzhenjie.kalle.simple;

import java.util.List;
import java.util.Map;

public final class SimpleResponse<S, F> {

    private final int mCode;
    private final Map<String, List<String>> mHeaders;
    private final boolean mFromCache;
    private final S mSucceed;
    private final F mFailed;

    private SimpleResponse(Builder<S, F> builder) {
        this.mCode = builder.mCode;
        this.mHeaders = builder.mHeaders;
        this.mFromCache = builder.mFromCache;
        this.mSucceed = builder.mSucceed;
        this.mFailed = builder.mFailed;
    }

    public static <S, F> Builder<S, F> newBuilder() {
        return new Builder<>();
    }

    public int code() {
        return mCode;
    }

    public Map<String, List<String>> headers() {
        return mHeaders;
    }

    public boolean fromCache() {
        return mFromCache;
    }

    /**
     * True when there is no failed value.
     */
    public boolean isSucceed() {
        return mFailed == null;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }

    public static final class Builder<S, F> {

        private int mCode;
        private Map<String, List<String>> mHeaders;
        private boolean mFromCache;
        private S mSucceed;
        private F mFailed;

        private Builder() {
        }

        public Builder<S, F> code(int code) {
            this.mCode = code;
            return this;
        }

        public Builder<S, F> headers(Map<String, List<String>> headers) {
            this.mHeaders = headers;
            return this;
        }

        public Builder<S, F> fromCache(boolean fromCache) {
            this.mFromCache = fromCache;
            return this;
        }

        public Builder<S, F> succeed(S succeed) {
            this.mSucceed = succeed;
            return this;
        }

        public Builder<S, F> failed(F failed) {
            this.mFailed = failed;
            return this;
        }

        public SimpleResponse<S, F> build() {
            return new SimpleResponse<>(this);
        }
    }
}

// Stand-in for the Kalle HTTP client's KalleConfig (library not served by any registry); written
// from the app's callers. Carries the Converter every request's reply goes through.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.Converter;

public class KalleConfig {

    private final Converter mConverter;

    private KalleConfig(Builder builder) {
        this.mConverter = builder.mConverter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Converter getConverter() {
        return mConverter;
    }

    public static class Builder {

        private Converter mConverter;

        private Builder() {
        }

        public Builder converter(Converter converter) {
            this.mConverter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}

// Stand-in for the Kalle HTTP client's entry point (library not served by any registry); written
// from the app's callers: setConfig, post(url) and Download.get(url).
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

public final class Kalle {

    private static volatile KalleConfig sConfig;

    private Kalle() {
    }

    public static void setConfig(KalleConfig config) {
        sConfig = config;
    }

    public static KalleConfig getConfig() {
        // This throws until setConfig is called; the library builds a default config instead.
        if (sConfig == null) {
            throw new IllegalStateException("Kalle.setConfig has not been called");
        }
        return sConfig;
    }

    /**
     * A POST to url; give it a body, then perform it.
     */
    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    public static final class Download {

        private Download() {
        }

        /**
         * A GET of url saved to a file; give it a directory and a file name, then perform it.
         */
        public static com.yanzhenjie.kalle.download.Download get(String url) {
            return new com.yanzhenjie.kalle.download.Download(url);
        }
    }
}

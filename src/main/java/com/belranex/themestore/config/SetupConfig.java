/*
 * Holds fixed setup constants; because they are static final with constant values, callers compile
 * them in as literals.
 */
package com.belranex.themestore.config;

public class SetupConfig {

    public static final int mAge = 16777216;
    public static final int mWatchTheme = 18;
    public static final int mWatchDial = 0;
    public static final int mWallpaper = 0;
    public static final String jxBrand = "alading";
    public static final String jxModel = "H6";
}

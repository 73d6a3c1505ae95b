// Stand-in for the watch launcher's plugin service interface (com.jx.launcher), which ships with
// the device and is not published; written from the calls the app makes. Debian's aidl builds it.
package com.jx.launcher;

interface OsPluginController {
    String getprojectName();
    int getUserId();
    int getCurPluginId(int slot);
    String getScreenType();
    void updateThemePlugin(int type, int id, String path);
}

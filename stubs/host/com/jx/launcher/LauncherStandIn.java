// Stand-in for the watch launcher's plugin service (package com.jx.launcher, action
// com.jx.launcher.aidl.watchplugin), which ships with the device; written from the app's calls. It
// answers OsPluginController from its own state: the user, the project, the screen type and the
// current plugin id of each slot (1 dial, 3 theme, 4 wallpaper, 5 grid size, 6 support).
package com.jx.launcher;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LauncherStandIn extends OsPluginController.Stub {

    /** The project and user the start hands in; the project's promotion is in stubs/catalogue.json. */
    public static final String DEFAULT_PROJECT = "h6_demo";
    public static final int DEFAULT_USER_ID = 10001;
    public static final String LAUNCHER_REBOOT_MSG = "launcher.reboot.msg";

    private final Context context;
    private final int userId;
    private final String projectName;
    private final String screenType;
    private final Map<Integer, Integer> curPluginIds = new HashMap<>();

    public LauncherStandIn(Context context, int userId, String projectName, String screenType) {
        this.context = context;
        this.userId = userId;
        this.projectName = projectName;
        this.screenType = screenType;
    }

    @Override
    public String getprojectName() {
        return projectName;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    /** 0 for a slot that holds nothing. */
    @Override
    public synchronized int getCurPluginId(int slot) {
        Integer id = curPluginIds.get(slot);
        return id == null ? 0 : id;
    }

    public synchronized void setCurPluginId(int slot, int id) {
        curPluginIds.put(slot, id);
    }

    @Override
    public String getScreenType() {
        return screenType;
    }

    /** Applies the plugin only when its file exists; a theme makes the launcher reload. */
    @Override
    public void updateThemePlugin(int type, int id, String path) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        setCurPluginId(type, id);
        if (type == 3) {
            context.sendBroadcast(new Intent(LAUNCHER_REBOOT_MSG));
        }
    }
}

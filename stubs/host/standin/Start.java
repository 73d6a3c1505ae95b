// The start: Robolectric stands in for the watch. It boots the stand-in server and launcher (see
// Watch), launches SplashActivity as the watch's launcher does (with -DappId=<id> as a deep link),
// and follows the app from screen to screen until it settles, printing each screen's name and texts
// and saving a picture of it under target/screens/. Run it with: mvn test -Dtest=Start
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranex.themestore.activity.SplashActivity;
import com.jx.launcher.LauncherStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Watch.boot(app, LauncherStandIn.DEFAULT_USER_ID, LauncherStandIn.DEFAULT_PROJECT);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        String appId = System.getProperty("appId", "");
        if (!appId.isEmpty()) {
            launch.setData(Uri.parse("themestore://open?appId=" + appId));
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Watch.allowPermissions(activity);
        show(activity, 1);
        Deque<Intent> started = new ArrayDeque<>();
        for (int n = 2; n <= MAX_SCREENS; n++) {
            // Robolectric hands back the newest start first; the screens go in the order they started.
            List<Intent> newest = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) { // not the system's own screens
                    newest.add(0, next);
                }
            }
            started.addAll(newest);
            Intent next = started.poll();
            if (next == null) {
                break;
            }
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(screen, next).setup().get(), n);
        }
        StoreServer.stop();
    }

    /** Waits until the screen's texts stop changing, then prints them and saves its picture. */
    private static void show(Activity activity, int n) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int stable = 0, waited = 0; stable < 10 && waited < 150; waited++) {
            Watch.run(100);
            List<String> now = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), now);
            stable = now.equals(texts) ? stable + 1 : 0;
            texts = now;
        }
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/screens/" + n + "-" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

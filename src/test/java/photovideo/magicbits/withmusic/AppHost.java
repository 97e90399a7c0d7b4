package photovideo.magicbits.withmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app in its host, as the README's start command: the launcher activity of the
 * manifest, the main looper run, each started activity built as the system would, and the screen
 * that shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Launches the manifest's launcher and follows started activities until none is started for a while (the splash waits for its tasks). */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity current = Robolectric.buildActivity(launcher, main).setup().get();
        long start = System.currentTimeMillis();
        for (long quietSince = start; System.currentTimeMillis() - quietSince < 3000
                || current.getClass() == launcher && System.currentTimeMillis() - start < 60000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                Thread.sleep(50);
                continue;
            }
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            quietSince = System.currentTimeMillis();
        }
        return current;
    }

    /** The visible views of a screen, one a line, indented by depth, with ids and texts. */
    public static String describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                line.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return line.toString();
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(describe(screen.getWindow().getDecorView(), "  "));
        assertEquals("DashboardActivity", screen.getClass().getSimpleName());
    }
}

// Stand-in for AndroidX Core's ActivityCompat: the permission request.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /** The answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

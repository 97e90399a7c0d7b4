// Stand-in for AndroidX Core's ActivityCompat under its shortened name b.h.j.a: the permission request.
package b.h.j;

import android.app.Activity;

public class a_2 {
    /** requestPermissions: the answer comes to the activity's onRequestPermissionsResult. */
    public static void m(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

// Stand-in for AndroidX Core's ContextCompat under its shortened name b.h.k.a: the permission check.
package b.h.k;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

// Stand-in for the Play services lifecycle fragment: keeps the callbacks bound to an activity.
package d.f.b.c.c.m.g;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class b0 extends Fragment {
    public static final Map<Activity, WeakReference<b0>> Z = new WeakHashMap<>();
    private final Map<String, Object> callbacks = new HashMap<>();

    public synchronized void a(String key, Object callback) {
        callbacks.put(key, callback);
    }

    public synchronized <T> T c(String key, Class<T> type) {
        return type.cast(callbacks.get(key));
    }
}

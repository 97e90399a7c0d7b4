// Stand-in for Glide: the entry point; hands out request managers. It keeps no caches.
package d.c.a;

import android.content.Context;

public class b_2 {
    private static b_2 instance;

    public static i_2 i(Context context) {
        return new i_2(context);
    }

    public static i_2 h(Context context) {
        return new i_2(context);
    }

    public static synchronized b_2 d(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** Clears the memory cache: there is none. */
    public void c() {
    }

    /** Clears the disk cache: there is none. */
    public void b() {
    }
}

// Stand-in for the library helper class the code calls as b.t.u: a not-null check and the Volley queue.
package b.t;

import android.content.Context;

import d.b.b.o;

public class u {
    private static o queue;

    public static void n(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static synchronized o y0(Context context) {
        if (queue == null) {
            queue = new o();
        }
        return queue;
    }
}

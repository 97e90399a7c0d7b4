// Stand-in for AdMob's interstitial: loads nothing; a load reports no fill (c(3)) on the main looper.
package d.f.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j_2 {
    private b_2 listener;

    public j_2(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.c(3);
            }
        });
    }

    public void c(b_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}

// Stand-in for the Play services Task API: the executor that runs listeners on the main looper.
package d.f.b.c.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j_2 {
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);
}

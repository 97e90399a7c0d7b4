// Stand-in for the Play services Task API: a queued success listener, run on its executor.
package d.f.b.c.j;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnSuccessListener;

public class v<T> implements c0.Entry<T> {
    private final Executor executor;
    private final OnSuccessListener<T> listener;

    public v(Executor executor, OnSuccessListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(final c0<T> task) {
        executor.execute(() -> listener.onSuccess(task.getResult()));
    }
}

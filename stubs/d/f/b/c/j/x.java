// Stand-in for the Play services Task API: a queued continuation whose value completes another task.
package d.f.b.c.j;

import java.util.concurrent.Executor;

public class x<T, R> implements c0.Entry<T> {
    private final Executor executor;
    private final Continuation<T, R> continuation;
    private final c0<R> next;

    public x(Executor executor, Continuation<T, R> continuation, c0<R> next) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
    }

    @Override
    public void a(final c0<T> task) {
        executor.execute(() -> next.setResult(continuation.a(task.getResult())));
    }

    public interface Continuation<T, R> {
        R a(T value);
    }
}

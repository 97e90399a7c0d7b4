// Stand-in for the Play services Task API: a task with a result and a queue of listeners run when it is complete.
package d.f.b.c.j;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;

import d.f.b.c.c.m.g.b0;

public class c0<T> extends Task<T> {
    public final Queue<T> b_4 = new Queue<>();
    private boolean complete;
    private T result;

    public void setResult(T value) {
        synchronized (b_4) {
            result = value;
            complete = true;
        }
        n();
    }

    public T getResult() {
        synchronized (b_4) {
            return result;
        }
    }

    // runs the queued listeners once the task is complete
    public void n() {
        List<Entry<T>> ready;
        synchronized (b_4) {
            if (!complete) {
                return;
            }
            ready = new ArrayList<>(b_4.entries);
            b_4.entries.clear();
        }
        for (Entry<T> entry : ready) {
            entry.a(this);
        }
    }

    public interface Entry<T> {
        void a(c0<T> task);
    }

    public static class Queue<T> {
        final List<Entry<T>> entries = new ArrayList<>();

        public void b(Entry<T> entry) {
            synchronized (this) {
                entries.add(entry);
            }
        }
    }

    // the listeners bound to an activity through its lifecycle fragment
    public static class a_2 {
        public final List<WeakReference<?>> c = new ArrayList<>();

        public a_2(b0 fragment) {
            fragment.a("TaskOnStopCallback", this);
        }
    }
}

// Stand-in for the Play services Task API: the success listener.
package d.f.b.c.j;

public interface e_2<T> {
    void a(T result);
}

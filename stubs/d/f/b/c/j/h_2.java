// Stand-in for the Play services Task API: the task type that the Firebase stand-ins hand out.
package d.f.b.c.j;

public abstract class h_2<T> {
}

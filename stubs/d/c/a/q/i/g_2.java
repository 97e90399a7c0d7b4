// Stand-in for Glide's SimpleTarget: receives the loaded resource.
package d.c.a.q.i;

public abstract class g_2 {
    public abstract void b(Object resource, d.c.a.q.j.b_2 transition);
}

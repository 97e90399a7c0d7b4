// Stand-in for Glide's Transition: none is used.
package d.c.a.q.j;

public interface b_2 {
}

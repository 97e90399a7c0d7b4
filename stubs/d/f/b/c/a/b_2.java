// Stand-in for AdMob's ad listener: closed b(), failed c(code), and the other events, all empty.
package d.f.b.c.a;

public abstract class b_2 {
    public void b() {
    }

    public void c(int code) {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void l() {
    }
}

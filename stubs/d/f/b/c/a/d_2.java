// Stand-in for AdMob's ad request and its builder a_2.
package d.f.b.c.a;

public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}

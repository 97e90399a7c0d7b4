// Stand-in for AdMob's ad sizes: j is the banner size.
package d.f.b.c.a;

public class e_2 {
    public static final e_2 j = new e_2();
}

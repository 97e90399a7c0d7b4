// Stand-in for Glide's DiskCacheStrategy: the two strategies the app names.
package d.c.a.m.u;

public class k_2 {
    public static final k_2 a = new k_2();
    public static final k_2 c = new k_2();
}

// Stand-in for Glide's RequestOptions: the size override is kept; the cache options have nothing to act on.
package d.c.a.q;

import d.c.a.m.u.k_2;

public class e_2 {
    public int width = Integer.MIN_VALUE;
    public int height = Integer.MIN_VALUE;

    /** The disk cache strategy. */
    public e_2 d(k_2 strategy) {
        return this;
    }

    /** The size to scale to; Integer.MIN_VALUE keeps the image's own size. */
    public e_2 h(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public e_2 e() {
        return this;
    }

    /** Skip the memory cache. */
    public e_2 m(boolean skip) {
        return this;
    }
}

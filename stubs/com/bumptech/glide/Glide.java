// Stand-in for Glide: the entry point; hands out request managers. It keeps no caches.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static Glide instance;

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    /** Clears the memory cache: there is none. */
    public void clearMemory() {
    }

    /** Clears the disk cache: there is none. */
    public void clearDiskCache() {
    }
}

// Stand-in for Glide's RequestOptions: the size override is kept; the cache options have nothing to act on.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    public int width = Integer.MIN_VALUE;
    public int height = Integer.MIN_VALUE;

    /** The disk cache strategy. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** The size to scale to; Integer.MIN_VALUE keeps the image's own size. */
    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestOptions centerCrop() {
        return this;
    }

    /** Skip the memory cache. */
    public RequestOptions skipMemoryCache(boolean skip) {
        return this;
    }
}

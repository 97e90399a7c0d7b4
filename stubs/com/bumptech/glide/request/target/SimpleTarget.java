// Stand-in for Glide's SimpleTarget: receives the loaded resource.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget {
    public abstract void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition);
}

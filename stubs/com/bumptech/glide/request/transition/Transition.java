// Stand-in for Glide's Transition: none is used.
package com.bumptech.glide.request.transition;

public interface Transition {
}

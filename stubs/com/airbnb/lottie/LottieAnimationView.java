// Stand-in for Lottie's LottieAnimationView: a plain image view that shows its still (android:src).
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The animation file in the assets; not played here. */
    public void setAnimation(String assetName) {
    }

    /** Starts the animation; the still stays. */
    public void playAnimation() {
    }
}

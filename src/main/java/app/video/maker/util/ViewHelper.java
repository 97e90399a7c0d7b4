package app.video.maker.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewHelper {
    public static int state = 0;

    /** Shrinks the view a little and back, as feedback for a tap. */
    public static void applyClickEffect(View view) {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** Hides the view for a second, so a second tap does not repeat its action. */
    public static void hideView(final View view) {
        view.setVisibility(View.INVISIBLE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    public static void disable(View view) {
        view.setEnabled(false);
    }
}

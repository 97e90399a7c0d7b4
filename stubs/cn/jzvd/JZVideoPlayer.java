// Stand-in for the JZ video player: the static state of the player (the set-up video, the action listener).
package cn.jzvd;

public class JZVideoPlayer {
    /** The URL map of the player that was set up last; null once released. */
    public static Object current;
    public static JZUserAction userAction;

    public static void setJzUserAction(JZUserAction listener) {
        userAction = listener;
    }

    /** Releases the player. */
    public static void releaseAllVideos() {
        current = null;
    }
}

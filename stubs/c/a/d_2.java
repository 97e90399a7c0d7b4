// Stand-in for the JZ video player: the static state of the player (the set-up video, the action listener).
package c.a;

public class d_2 {
    /** The URL map of the player that was set up last; null once released. */
    public static Object current;
    public static c_2 userAction;

    public static void setJzUserAction(c_2 listener) {
        userAction = listener;
    }

    /** Releases the player. */
    public static void t() {
        current = null;
    }
}

// Stand-in for the JZ video player: the listener of the user's actions on the player.
package c.a;

public interface c_2 {
}

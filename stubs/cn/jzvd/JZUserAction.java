// Stand-in for the JZ video player: the listener of the user's actions on the player.
package cn.jzvd;

public interface JZUserAction {
}

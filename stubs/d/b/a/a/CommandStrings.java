// Stand-in for a library's string helper: starts a StringBuilder with a given text.
package d.b.a.a;

public class CommandStrings {
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }
}

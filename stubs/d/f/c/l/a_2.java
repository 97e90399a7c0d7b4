// Stand-in for Firebase Instance ID: the result that carries the token.
package d.f.c.l;

public class a_2 {
    public final String token;

    public a_2(String token) {
        this.token = token;
    }
}

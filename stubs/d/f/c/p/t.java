// Stand-in for Firebase Messaging: the continuation that subscribes to a topic (second name).
package d.f.c.p;

public class t extends s {
    public t(String topic) {
        super(topic);
    }
}

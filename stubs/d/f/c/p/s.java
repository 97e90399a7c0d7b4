// Stand-in for Firebase Messaging: the continuation that subscribes to a topic.
package d.f.c.p;

import d.f.b.c.j.x;

public class s implements x.Continuation<f_2, Void> {
    private final String topic;

    public s(String topic) {
        this.topic = topic;
    }

    @Override
    public Void a(f_2 subscriber) {
        subscriber.a(topic);
        return null;
    }
}

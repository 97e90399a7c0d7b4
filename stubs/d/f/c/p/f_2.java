// Stand-in for Firebase Messaging: the topic subscriber, which records each topic (no server).
package d.f.c.p;

import java.util.List;

public class f_2 {
    private final List<String> topics;

    public f_2(List<String> topics) {
        this.topics = topics;
    }

    public void a(String topic) {
        synchronized (topics) {
            if (!topics.contains(topic)) {
                topics.add(topic);
            }
        }
    }
}

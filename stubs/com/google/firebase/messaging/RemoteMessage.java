// Stand-in for Firebase Messaging's message: the data keys of the delivered bundle, and its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;
    /**
     * Stays null unless set, unlike Firebase's getNotification, which builds it from a
     * notification bundle.
     */
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public static class Notification {
        public final String title;
        public final String body;

        public Notification(NotificationParams params) {
            title = params.getString("gcm.n.title");
            body = params.getString("gcm.n.body");
        }
    }
}

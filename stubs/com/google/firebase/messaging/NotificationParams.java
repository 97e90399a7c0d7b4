// Stand-in for Firebase Messaging's notification fields: the "gcm.n.*" keys of a message bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public static boolean isNotification(Bundle bundle) {
        return bundle != null && "1".equals(bundle.getString("gcm.n.e"));
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}

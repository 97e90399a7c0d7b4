// Stand-in for Firebase Messaging: records the subscribed topics in `topics` (no server).
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.tasks.Task;

import d.f.b.c.j.c0;
import d.f.c.p.f_2;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * Topics stay in this in-memory list, and no server is ever told.
     */
    public final List<String> topics = Collections.synchronizedList(new ArrayList<>());
    public final Task<f_2> c;

    private FirebaseMessaging() {
        c0<f_2> task = new c0<>();
        task.setResult(new f_2(topics));
        c = task;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}

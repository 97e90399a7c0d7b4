// Stand-in for Firebase Instance ID: hands out one random token for the run.
package com.google.firebase.iid;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

import d.f.b.c.j.c0;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * A new random token for each process, while Firebase keeps its token across restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        c0<InstanceIdResult> task = new c0<>();
        task.setResult(new InstanceIdResult(token));
        return task;
    }
}

// Stand-in for Firebase Instance ID: hands out one random token for the run.
package com.google.firebase.iid;

import java.util.UUID;

import d.f.b.c.j.c0;
import d.f.b.c.j.h_2;
import d.f.c.l.a_2;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId b() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String a() {
        return token;
    }

    public h_2<a_2> c() {
        c0<a_2> task = new c0<>();
        task.setResult(new a_2(token));
        return task;
    }
}

// Stand-in for Firebase Instance ID: the result that carries the token.
package com.google.firebase.iid;

public class InstanceIdResult {
    public final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }
}

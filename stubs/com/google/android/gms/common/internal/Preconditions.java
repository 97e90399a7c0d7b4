// Stand-in for Play services' Preconditions: the not-null check.
package com.google.android.gms.common.internal;

public class Preconditions {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}

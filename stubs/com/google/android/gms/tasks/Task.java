// Stand-in for the Play services Task API: the task type that the Firebase stand-ins hand out.
package com.google.android.gms.tasks;

public abstract class Task<T> {
}

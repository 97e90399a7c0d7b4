// Stand-in for AndroidX Fragment: a part of a screen whose view comes from onCreateView.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    /** Nothing removes fragments here. */
    public boolean mRemoving;
    AppCompatActivity activity;
    String tag;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public Context getContext() {
        return activity;
    }

    public View getView() {
        return view;
    }
}

// Stand-in for AndroidX FragmentManager: keeps an activity's fragments, finds them by tag, shows their views.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FragmentManager {
    private final AppCompatActivity activity;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Adds the fragment and creates its view; the view goes into the container with that id
     * (none for 0).
     */
    public void add(int containerViewId, Fragment fragment, String tag) {
        ViewGroup container = containerViewId == 0 ? null : (ViewGroup) activity.findViewById(containerViewId);
        fragment.activity = activity;
        fragment.tag = tag;
        fragments.add(fragment);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null && container != null) {
            container.addView(view);
        }
    }
}

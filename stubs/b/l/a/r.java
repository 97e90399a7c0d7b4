// Stand-in for AndroidX's FragmentPagerAdapter under its shortened name b.l.a.r: one fragment per ViewPager page.
package b.l.a;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class r {
    private final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** The page's fragment, added to the pager (and its view created) the first time. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.b(tag);
        if (fragment == null) {
            fragment = getItem(position);
            manager.add(container.getId(), fragment, tag);
        }
        return fragment;
    }
}

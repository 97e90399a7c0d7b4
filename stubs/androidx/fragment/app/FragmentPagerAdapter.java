// Stand-in for AndroidX's FragmentPagerAdapter: one fragment per ViewPager page.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** The page's fragment, added to the pager (and its view created) the first time. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            manager.add(container.getId(), fragment, tag);
        }
        return fragment;
    }
}

// Stand-in for AndroidX's BackStackRecord: the fragment transaction of a FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord extends FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Object[]> adds = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        // op 1 (add) is the only one callers use
        adds.add(new Object[]{containerViewId, fragment, tag});
    }

    @Override
    public void commitAllowingStateLoss() {
        for (Object[] add : adds) {
            manager.add((Integer) add[0], (Fragment) add[1], (String) add[2]);
        }
        adds.clear();
    }
}

// Stand-in for AndroidX's BackStackRecord (a fragment transaction) under its shortened name b.l.a.a.
package b.l.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class a_2 extends s {
    private final k_2 manager;
    private final ArrayList<Object[]> adds = new ArrayList<>();

    public a_2(k_2 manager) {
        this.manager = manager;
    }

    @Override
    public void d(int containerViewId, Fragment fragment, String tag, int op) {
        // op 1 (add) is the only one callers use
        adds.add(new Object[]{containerViewId, fragment, tag});
    }

    @Override
    public void c() {
        for (Object[] add : adds) {
            manager.add((Integer) add[0], (Fragment) add[1], (String) add[2]);
        }
        adds.clear();
    }
}

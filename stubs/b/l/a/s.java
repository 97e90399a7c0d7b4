// Stand-in for AndroidX's FragmentTransaction under its shortened name b.l.a.s.
package b.l.a;

import androidx.fragment.app.Fragment;

public abstract class s {
    /** doAddOp: op 1 adds the fragment with the tag into the container (0: no view). */
    public abstract void d(int containerViewId, Fragment fragment, String tag, int op);

    /** commitAllowingStateLoss: carries out the ops at once. */
    public abstract void c();
}

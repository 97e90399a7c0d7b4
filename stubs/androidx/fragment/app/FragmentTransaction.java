// Stand-in for AndroidX's FragmentTransaction.
package androidx.fragment.app;

public abstract class FragmentTransaction {
    /** Op 1 adds the fragment with the tag into the container (0: no view). */
    public abstract void doAddOp(int containerViewId, Fragment fragment, String tag, int op);

    /** Carries out the ops at once. */
    public abstract void commitAllowingStateLoss();
}

// Stand-in for AndroidX RecyclerView's DefaultItemAnimator: items change without animation here.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}

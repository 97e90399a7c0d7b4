// Stand-in for AndroidX RecyclerView's DefaultItemAnimator under its shortened name b.r.e.k.
package b.r.e;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class k_2 extends DefaultItemAnimator {
}

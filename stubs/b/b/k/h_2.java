// Stand-in for AndroidX AppCompat's AppCompatActivity under its shortened name b.b.k.h.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class h_2 extends AppCompatActivity {
    /** getSupportFragmentManager under its shortened name. */
    public FragmentManager s() {
        return getSupportFragmentManager();
    }
}

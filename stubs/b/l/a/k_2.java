// Stand-in for AndroidX's FragmentManager implementation under its shortened name b.l.a.k.
package b.l.a;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class k_2 extends FragmentManager {
    public k_2(AppCompatActivity activity) {
        super(activity);
    }
}

// Stand-in for AdMob's banner view: an empty view that loads nothing and takes no room.
package d.f.b.c.a;

import android.content.Context;
import android.view.View;

public class g_2 extends View {

    public g_2(Context context) {
        super(context);
        // no ad is ever filled
        setVisibility(GONE);
    }

    public void setAdSize(e_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(d_2 request) {
    }
}

// Stand-in for Audience Network's banner view: an empty view that loads nothing and takes no room.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // no ad is ever filled
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}

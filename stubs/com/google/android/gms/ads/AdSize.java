// Stand-in for AdMob's ad sizes: BANNER is the banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

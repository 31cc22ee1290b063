/* Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members AdHelper calls. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

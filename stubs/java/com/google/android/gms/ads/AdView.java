/* Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members AdHelper calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A blank banner: a load with a well-formed ad unit id reports loaded, any other fails.
 */
public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(adUnitId, () -> adListener.onAdLoaded(), error -> adListener.onAdFailedToLoad(error));
    }
}

/* Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members AdHelper calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Shared by the stand-ins: answers come later on the main thread, as from the network, and only a
 * well-formed ad unit id loads.
 */
public final class StandIn {
    private StandIn() {
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Answers a load of adUnitId: loaded when the id is well formed, else failed with the error.
     */
    public static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        boolean valid = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
        later(() -> {
            if (valid) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError("Invalid ad unit id: '" + adUnitId + "'"));
            }
        });
    }
}

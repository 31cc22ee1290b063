package callback;

public interface InterAdListener {
    /**
     * Called when the interstitial is closed, failed or skipped, with the position and type given
     * to AdHelper.showIntersitialAd.
     */
    void onAdClosed(int position, String types);

    void onAdShowStarted();
}

/*
 * Declares two no-argument callbacks, onRewarded and onRewardedVideoAdClosed, for an implementer
 * to handle.
 */
package callback;

public interface RewardAdListener {
    void onRewarded();

    void onRewardedVideoAdClosed();
}

/*
 * Loads and shows banner, interstitial and rewarded ads from AdMob or Unity Ads, picking the
 * network from the static selectedAd on every call. Callers register listeners, then call
 * loadBannerAd, showIntersitialAd or showRewardAd; results come back asynchronously through
 * InterAdListener, RewardAdListener and the overridable bannerResponse hook. Interstitials are
 * rate-limited by the static Config.adCount counter, and the position and types tag stored by the
 * latest showIntersitialAd call are echoed back in onAdClosed. The loaded AdMob interstitial is
 * static and so shared by every instance, while the rewarded ad is held per instance.
 */
package utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import callback.BannerAdListener;
import callback.InterAdListener;
import callback.RewardAdListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import model.AdType;

public class AdHelper {


    /**
     * Read on every load or show call, so changing it switches networks for later calls. Any value
     * other than ADMOB sends banners to Unity, any value other than UNITY sends rewarded ads to
     * AdMob, and interstitials are handled only for exactly ADMOB or UNITY.
     */
    public static AdType selectedAd = AdType.ADMOB;
    /**
     * Used to initialize Unity Ads from both the banner and the interstitial paths.
     */
    public static String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    public static String UNITY_BANNER_AD_PLACEMENT = "Banner_Android";
    public static String INTERSITIAL_AD_PLACEMENT_UNITY = "Interstitial_Android";
    public static String REWARD_AD_UNITY = "rewardedVideo";
    public static String ADMOB_BANNER_AD_ID = "ca-app-pub-3940256099942544/6300978111x";
    public static String INTERSITIAL_AD_PLACEMENT_ADMOB = "ca-app-pub-3940256099942544/1033173712x";
    public static String REWARD_AD_ADMOB = "";
    public static String NATIVE_AD_ADMOB = "";

    /**
     * Static and set by every showIntersitialAd call, so the last caller's values are what
     * every instance reports.
     */
    private static int position = 0;
    /**
     * The value "back" bypasses the frequency cap in showIntersitialAd, and the stored value is
     * what onAdClosed receives.
     */
    private static String types = "";

    public static String OTHER_APPS_URL = "http://otherapps.example/TestFolder/musictestjson.json";
    /**
     * Static, so a loaded interstitial is visible to all instances; it is set on a successful load
     * and nulled when the ad is dismissed or a load fails.
     */
    private static InterstitialAd mAdmobInterstitial;


    /**
     * Null-checked in callInterClosed and callOnInterShow, so leaving it unset simply drops
     * interstitial events.
     */
    private InterAdListener interAdListeners;
    private BannerAdListener bannerCallbacks;
    private RewardAdListener rewardAdListener;
    private boolean isPlaying = false;
    /**
     * Per-instance rewarded ad, filled by a load and cleared when the ad is dismissed or fails to
     * show.
     */
    private RewardedAd mAdmobRewardedAd;

    public AdHelper() {
    }

    public void setInterAdListener(InterAdListener interAdListeners) {
        Log.d("Rolan", "setInterAdListener");
        this.interAdListeners = interAdListeners;
    }

    public void setRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /**
     * Clears the container first so repeated calls do not stack banners. For AdMob the AdView is
     * added right away, but the container is only made visible once the ad loads. Any network
     * other than ADMOB takes the Unity path. The outcome is reported through bannerResponse.
     */
    public void loadBannerAd(Activity activity, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.CENTER);
        if (selectedAd == AdType.ADMOB) {
            // Initialization runs on every AdMob banner load without a completion listener, and
            // the request is issued right after it.
            MobileAds.initialize(activity);
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ADMOB_BANNER_AD_ID);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failure is only reported through bannerResponse; the unloaded AdView stays
                    // in the container and its visibility is left as it was.
                    bannerResponse(false);
                    Log.d("Rolan", "Error : " + loadAdError.getMessage());

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("Rolan", "Loaded");
                    bannerResponse(true);
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            linearLayout.addView(adView);

        } else {
            loadUnityBannerAd(activity, linearLayout);
        }
    }

    /**
     * Empty hook called with true when a banner loads and false when it fails, for either network;
     * override it, for example in an anonymous subclass, to react.
     */
    public void bannerResponse(boolean success) {
    }

    /**
     * With loadAndShow false nothing is loaded for AdMob, so there is no preloading path here.
     */
    public void loadIntersitialAd(Activity activity, boolean loadAndShow) {
        // A cached AdMob interstitial is shown at once after onAdShowStarted; otherwise a fresh
        // load is started and shown when it arrives. Unity has its own loader, and any other
        // selectedAd value does nothing.
        if (selectedAd == AdType.ADMOB) {
            if (mAdmobInterstitial != null && loadAndShow) {
                callOnInterShow();
                mAdmobInterstitial.show(activity);
            } else {
                if (loadAndShow)
                    loadAndShowAdmobAd(activity, loadAndShow);
            }
        } else if (selectedAd == AdType.UNITY) {
            loadUnityIntersitialAd(activity, loadAndShow);
        }
    }

    /**
     * Loads one AdMob interstitial into the static cache and attaches the dismiss callback before
     * showing, so closing the ad clears the cache and fires onAdClosed. When showing was
     * requested, a load failure also fires onAdClosed, so the caller continues as though the ad
     * had been closed.
     */
    private void loadAndShowAdmobAd(Activity activity, boolean loadAndShow) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, INTERSITIAL_AD_PLACEMENT_ADMOB, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mAdmobInterstitial = interstitialAd;
                mAdmobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Nulled before notifying so the next request loads a new ad instead of
                        // showing the dismissed one again.
                        mAdmobInterstitial = null;
                        callInterClosed();
                    }
                });
                if (loadAndShow) {
                    callOnInterShow();
                    mAdmobInterstitial.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mAdmobInterstitial = null;
                Log.d("Rolan", "Error : " + loadAdError.getMessage());
                if (loadAndShow) {
                    callInterClosed();
                }
            }
        });
    }

    /**
     * Frequency gate. Each call increments Config.adCount and shows an ad only when the count is a
     * multiple of Config.adDisplay, or whenever types is "back"; otherwise onAdClosed fires at
     * once and the caller proceeds with no ad. For example, with adDisplay 5 and adCount starting
     * at 0, calls 1 to 4 skip and call 5 shows. adDisplay must be nonzero, because the modulo
     * would throw ArithmeticException. On non-multiple counts types.equals is called, so a null
     * types would throw there.
     */
    public void showIntersitialAd(Activity activity, int position, String types) {
        // Stored before any other work so that every later callInterClosed, including the
        // immediate one in the skip branch, reports these values.
        AdHelper.position = position;
        AdHelper.types = types;
        Config.adCount++;
        Log.d("Rolan", "Here 3");
        if (Config.adCount % Config.adDisplay == 0) {
            Log.d("Rolan", "Here 2");
            loadIntersitialAd(activity, true);
        } else {
            if (types.equals("back"))
                loadIntersitialAd(activity, true);
            else {
                Log.d("Rolan", "Here 4");
                callInterClosed();
            }
        }


    }

    /**
     * Initializes Unity Ads with UNITY_GAME_ID on first use and builds the banner once
     * initialization completes; if Unity Ads is already initialized, the banner is built directly.
     * An initialization failure is only logged, and bannerResponse is not called.
     */
    private void loadUnityBannerAd(Activity context, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        Log.d("Rolan", "Unity Banner AD Loading : " + UnityAds.isInitialized());
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(context, UNITY_GAME_ID, new IUnityAdsInitializationListener() {

                @Override
                public void onInitializationComplete() {
                    loadNow(context, linearLayout);
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                    Log.d("Rolan", "Initialized failed : " + selectedAd);
                }
            });

        } else {
            loadNow(context, linearLayout);
        }

    }

    /**
     * Builds a fixed 320 by 50 Unity banner for UNITY_BANNER_AD_PLACEMENT and adds it to the
     * container immediately. The container becomes visible only in onBannerLoaded, and both
     * outcomes go through bannerResponse.
     */
    private void loadNow(Activity activity, LinearLayout linearLayout) {

        BannerView bannerView = new BannerView(activity, UNITY_BANNER_AD_PLACEMENT, new UnityBannerSize(320, 50));
        bannerView.load();
        linearLayout.addView(bannerView);
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                linearLayout.setVisibility(View.VISIBLE);
                bannerResponse(true);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                Log.d("Rolan", bannerErrorInfo.errorMessage);
                bannerResponse(false);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {

            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });

    }

    /**
     * Uses the same initialize-then-continue pattern as the Unity banner: loadInterNow runs after
     * initialization completes, or directly if Unity Ads is already initialized.
     */
    private void loadUnityIntersitialAd(Activity activity, boolean loadAndShow) {
        Log.d("Rolan", "Inter ad loading: " + UnityAds.isInitialized());
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity, UNITY_GAME_ID, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    loadInterNow(activity, loadAndShow);
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                    Log.d("Rolan", "Inter ad loading: Error" + s);
                }
            });

        } else {
            loadInterNow(activity, loadAndShow);
        }
    }

    /**
     * Requests a load for the interstitial placement and, when showing was asked for, calls show
     * right after. A show failure and a show completion both fire onAdClosed, so the caller
     * resumes either way; start and click events are ignored.
     */
    private void loadInterNow(Activity activity, boolean loadAndShow) {
        UnityAds.load(INTERSITIAL_AD_PLACEMENT_UNITY);
        if (loadAndShow) {
            UnityAds.show(activity, INTERSITIAL_AD_PLACEMENT_UNITY, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    Log.d("Rolan", "Inter ad loading: Error" + s1);
                    callInterClosed();
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    callInterClosed();
                }
            });
        }
    }

    /**
     * Shared exit used when an interstitial is skipped, fails to load or show, completes or is
     * dismissed. It hands the caller the stored position and types so it can carry on.
     */
    private void callInterClosed() {
        if (interAdListeners != null) {
            interAdListeners.onAdClosed(position, types);
        }
    }

    /**
     * Fired just before an AdMob interstitial is shown, from both the cached and the freshly
     * loaded paths; the Unity path does not call it.
     */
    private void callOnInterShow() {
        if (interAdListeners != null) {
            Log.d("Rolan", "Here 5");
            interAdListeners.onAdShowStarted();
        }
    }

    /**
     * loadAndShow applies only to AdMob; the Unity path always tries to show at once.
     */
    public void showRewardAd(Activity activity, boolean loadAndShow) {
        if (selectedAd == AdType.UNITY) {
            showRewardAdForUnity(activity);
        } else {
            showAdmobRewardAd(activity, loadAndShow);
        }
    }

    /**
     * With loadAndShow and a cached ad, attaches the dismiss callback and shows the ad. In every
     * other case a new ad is loaded into mAdmobRewardedAd, replacing any cached one; with
     * loadAndShow false this preloads it for a later call with loadAndShow true. onRewarded fires
     * when the user earns the reward. onRewardedVideoAdClosed fires when the ad is dismissed, or
     * when loading fails after showing was requested.
     */
    private void showAdmobRewardAd(Activity activity, boolean loadAndShow) {
        if (loadAndShow && mAdmobRewardedAd != null) {
            mAdmobRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Cleared so the next request loads a fresh ad; no listener is notified when
                    // showing fails.
                    mAdmobRewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mAdmobRewardedAd = null;
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewardedVideoAdClosed();
                    }
                }
            });
            mAdmobRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (rewardAdListener != null) {
                        rewardAdListener.onRewarded();
                    }
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, REWARD_AD_ADMOB, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d("Rolan", loadAdError.getMessage());
                    mAdmobRewardedAd = null;
                    // Only a load meant to be shown reports the failure; a preload fails quietly
                    // and leaves the field null.
                    if (loadAndShow && rewardAdListener != null) {
                        rewardAdListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // Ad was loaded.
                    Log.d("Rolann", "Ad was loaded.");
                    mAdmobRewardedAd = rewardedAd;
                    if (loadAndShow) {
                        mAdmobRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                if (rewardAdListener != null) {
                                    rewardAdListener.onRewarded();
                                }
                            }
                        });
                        mAdmobRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                mAdmobRewardedAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mAdmobRewardedAd = null;
                                if (rewardAdListener != null) {
                                    rewardAdListener.onRewardedVideoAdClosed();
                                }
                            }
                        });
                    }
                }
            });


        }
    }


    /**
     * Shows the Unity rewarded placement directly, without initializing Unity Ads or loading
     * first. On completion onRewarded is called before onRewardedVideoAdClosed; failure, start and
     * click are ignored.
     */
    private void showRewardAdForUnity(Activity activity) {
        UnityAds.show(activity, REWARD_AD_UNITY, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

            }

            @Override
            public void onUnityAdsShowStart(String s) {

            }

            @Override
            public void onUnityAdsShowClick(String s) {

            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                if (rewardAdListener != null) {
                    rewardAdListener.onRewarded();
                    rewardAdListener.onRewardedVideoAdClosed();
                }
            }
        });
    }

}

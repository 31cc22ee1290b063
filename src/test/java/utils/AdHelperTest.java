package utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import callback.InterAdListener;
import callback.RewardAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    /**
     * Callbacks in arrival order; assertions remove them from the head, so each check sees only
     * what the last call produced.
     */
    private final List<String> heard = new ArrayList<>();
    private final AdHelper adHelper = new AdHelper();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Config.adCount is static and outlives a single test in the same JVM, so it is set back
        // to 0 before each test.
        Config.adCount = 0;
        adHelper.setInterAdListener(new InterAdListener() {
            @Override
            public void onAdClosed(int position, String types) {
                heard.add("closed " + position + " " + types);
            }

            @Override
            public void onAdShowStarted() {
                heard.add("started");
            }
        });
    }

    @Test
    public void onlyEveryNthMenuCallAndEveryBackGoToAFailingLoad() {
        // Calls numbered 1 to Config.adDisplay - 1 are answered synchronously, with no looper run.
        for (int call = 1; call < Config.adDisplay; call++) {
            adHelper.showIntersitialAd(activity, call, "menu");
            assertEquals("closed " + call + " menu", heard.remove(0));
        }
        // The next call gets no answer yet (size 0); its close comes only after the main looper
        // runs the posted answers.
        adHelper.showIntersitialAd(activity, 7, "menu");
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed 7 menu", heard.remove(0));

        // A "back" call is also answered only after the looper runs.
        adHelper.showIntersitialAd(activity, 0, "back");
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[closed 0 back]", heard.toString());
    }

    @Test
    public void rewardAdWithAWellFormedIdRewardsThenCloses() {
        String own = AdHelper.REWARD_AD_ADMOB;
        AdHelper.REWARD_AD_ADMOB = "ca-app-pub-3940256099942544/5224354917";
        try {
            adHelper.setRewardAdListener(new RewardAdListener() {
                @Override
                public void onRewarded() {
                    heard.add("rewarded");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    heard.add("closed");
                }
            });
            adHelper.showRewardAd(activity, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[rewarded, closed]", heard.toString());
        } finally {
            AdHelper.REWARD_AD_ADMOB = own;
        }
    }
}

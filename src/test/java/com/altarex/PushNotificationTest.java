/*
 * Checks how a tapped push notification is routed. OpenedNotification.open reads
 * activityToBeOpened from the notification's JSON. It starts MyAnotherActivity for that exact
 * value and MainnActivity for the other values tried, and it toasts the id of a pressed action
 * button. Each open starts from a fresh plain Activity, and the started intent is read back from
 * the application.
 */
package com.altarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.onesignal.OpenedNotification;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The looper is idled so that any posted start or toast completes. getNextStartedActivity also
     * removes the intent it returns, so each call reads only the start it caused.
     */
    private Intent open(String activityToBeOpened, String actionId) throws Exception {
        Activity tapped = Robolectric.buildActivity(Activity.class).setup().get();
        OpenedNotification.open(tapped, new JSONObject().put("activityToBeOpened", activityToBeOpened), actionId);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theExtraChoosesTheScreen() throws Exception {
        Intent another = open("MyAnotherActivity", null);
        assertEquals(MyAnotherActivity.class.getName(), another.getComponent().getClassName());
        // Both flags, and no others, must be set, so the target opens in a new task and is brought
        // forward rather than stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, another.getFlags());
        Robolectric.buildActivity(MyAnotherActivity.class, another).setup();
        assertEquals(MainnActivity.class.getName(), open("MainActivity", null).getComponent().getClassName());
        assertEquals(MainnActivity.class.getName(), open("Other", null).getComponent().getClassName());
    }

    @Test
    public void aButtonIsToasted() throws Exception {
        open("MainActivity", "ActionTwo");
        assertEquals("ActionTwo Button was pressed", ShadowToast.getTextOfLatestToast());
    }
}

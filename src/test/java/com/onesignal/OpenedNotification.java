package com.onesignal;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enters OneSignal's own open path, as a tapped push notification does: a test helper, since
 * there is no push server here.
 */
public final class OpenedNotification {
    private OpenedNotification() {
    }

    /** The payload carries additionalData under "a" and, for a button, its id as "actionId". */
    public static void open(Activity activity, JSONObject additionalData, String actionId) throws JSONException {
        JSONObject payload = new JSONObject()
                .put("custom", new JSONObject().put("i", "notification-1").put("a", additionalData).toString());
        if (actionId != null) {
            payload.put("actionId", actionId);
        }
        // The SDK ignores opens until it has its context, which initWithContext would give it along
        // with its database and sessions; here it gets only the context, and the app is in the
        // foreground (the tapped activity is resumed), so no new session is started.
        OneSignal.appContext = activity.getApplicationContext();
        OneSignal.setInForeground(true);
        OneSignal.handleNotificationOpen(activity, new JSONArray().put(payload), "notification-1");
    }
}

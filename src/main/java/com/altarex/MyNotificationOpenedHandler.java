/*
 * Reacts to a tapped push notification in two independent steps: it reads the notification's
 * additional data to choose which screen to launch, then, if an action button was pressed, logs
 * the button id and shows a toast for two known ids. Both steps run on the same tap, so a button
 * press can open a screen and show a toast. Every intent and toast goes through
 * MyApplication.getContext(). Each intent sets FLAG_ACTIVITY_REORDER_TO_FRONT so that an existing
 * instance of the screen is brought forward.
 */
package com.altarex;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // The action type is read first but only checked after the screen has been chosen.
        OSNotificationAction.ActionType actionType = result.getAction().getType();
        JSONObject data = result.getNotification().getAdditionalData();
        String customKey;
        if (data != null) {
            // With a null fallback, a missing key gives null rather than an empty string, so both
            // comparisons below test for null first.
            customKey = data.optString("activityToBeOpened", null);
            if (customKey != null && customKey.equals("MyAnotherActivity")) {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
                Intent intent = new Intent(MyApplication.getContext(), MyAnotherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MyApplication.getContext().startActivity(intent);
            } else if (customKey != null && customKey.equals("MainActivity")) {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
                Intent intent = new Intent(MyApplication.getContext(), MainnActivity.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MyApplication.getContext().startActivity(intent);
            } else {
                // This branch is taken for any other value, including a missing key, so every
                // value except "MyAnotherActivity" opens MainnActivity. When data itself is null,
                // no screen is launched at all.
                Intent intent = new Intent(MyApplication.getContext(), MainnActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MyApplication.getContext().startActivity(intent);
            }
        }
        // ActionTaken marks a tap on an action button, not on the body. Only the ids "ActionOne"
        // and "ActionTwo" get a toast; any other id is only logged.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.getAction().getActionId());

            if (result.getAction().getActionId().equals("ActionOne")) {
                Toast.makeText(MyApplication.getContext(), "ActionOne Button was pressed", Toast.LENGTH_LONG).show();
            } else if (result.getAction().getActionId().equals("ActionTwo")) {
                Toast.makeText(MyApplication.getContext(), "ActionTwo Button was pressed", Toast.LENGTH_LONG).show();
            }
        }
    }
}

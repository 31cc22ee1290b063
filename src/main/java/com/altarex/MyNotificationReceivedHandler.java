/*
 * Implements OneSignal's remote-notification received callback with an empty body, so received
 * notifications get no custom handling here.
 */
package com.altarex;

import android.content.Context;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class MyNotificationReceivedHandler implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
    }
}

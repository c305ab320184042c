package com.obvivik.notificationmanager;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/** Removes each notification posted by an app the notification manager blocks. */
public class NotificationBlockerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (NotificationManagerMainActivity.blockedPackages(this).contains(sbn.getPackageName())) {
            cancelNotification(sbn.getKey());
        }
    }
}

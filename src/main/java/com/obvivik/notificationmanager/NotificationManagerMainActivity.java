package com.obvivik.notificationmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;

/**
 * Notification manager (main list row 11).
 */
public class NotificationManagerMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager_main);
        setTitle(R.string.notification_manager);
    }
}

/*
 * Lists the launchable installed apps other than this one, sorted by display name, as a
 * multiple-choice list. Its ticks come from a string set in the default shared preferences, and
 * each tap writes the new tick state back to that set. packages and the adapter's labels are
 * filled in the same loop, so one list position indexes both. The static blockedPackages and
 * setBlocked are the one read and write path for the set, and NotificationBlockerService reads it
 * through blockedPackages on each posted notification.
 */
package com.obvivik.notificationmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Notification manager (main list row 11): the installed apps, each ticked when its notifications
 * are blocked; NotificationBlockerService removes the notifications of the ticked apps once the
 * user has given this app notification access (button at the top).
 */
public class NotificationManagerMainActivity extends AppCompatActivity {

    static final String PREF_BLOCKED = "notification_blocked_apps";

    final List<String> packages = new ArrayList<>();
    ListView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager_main);
        setTitle(R.string.notification_manager);
        findViewById(R.id.btn_notification_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen where the user grants notification-listener access.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo app : apps) {
            // Only apps with a launcher entry are offered, and this app is skipped.
            if (!app.packageName.equals(getPackageName()) && pm.getLaunchIntentForPackage(app.packageName) != null) {
                packages.add(app.packageName);
                labels.add(String.valueOf(app.loadLabel(pm)));
            }
        }
        appList = (ListView) findViewById(R.id.list_notification_apps);
        appList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        Set<String> blocked = blockedPackages(this);
        // Position i matches packages.get(i). Blocked packages that are no longer listed stay in
        // the set untouched.
        for (int i = 0; i < packages.size(); i++) {
            appList.setItemChecked(i, blocked.contains(packages.get(i)));
        }
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With CHOICE_MODE_MULTIPLE the ListView toggles the check before calling this
                // listener, so isItemChecked already holds the new state.
                setBlocked(NotificationManagerMainActivity.this, packages.get(position), appList.isItemChecked(position));
            }
        });
    }

    /**
     * Returns a mutable copy, because the set from getStringSet must not be modified in place. A
     * missing preference yields an empty set.
     */
    static Set<String> blockedPackages(Context context) {
        return new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(PREF_BLOCKED, new HashSet<String>()));
    }

    static void setBlocked(Context context, String packageName, boolean blocked) {
        Set<String> set = blockedPackages(context);
        if (blocked) {
            set.add(packageName);
        } else {
            set.remove(packageName);
        }
        // A fresh set instance is written, so the change is stored. apply() writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(PREF_BLOCKED, set).apply();
    }
}

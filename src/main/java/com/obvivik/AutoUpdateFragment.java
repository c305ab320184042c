/*
 * Shows a screen where the user picks how often the "UpdateDatabase" broadcast repeats.
 * onCreateView reads the saved "autoupdateselected" choice and pre-checks the matching radio
 * button, then hands later changes to a RadioIntervalListener built with this fragment.
 * scheduleUpdates and cancelUpdates build the same package-scoped intent with request code 0, so
 * the PendingIntent one cancels matches the one the other scheduled. Both use the activity field,
 * which is set only in onCreateView, so the view must have been created before either is called.
 */
package com.obvivik;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class AutoUpdateFragment extends Fragment {
    Activity activity;
    PreferenceHelper prefs = new PreferenceHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View autoupdate = inflater.inflate(R.layout.autoupdate, container,
                false);
        // The cast assumes the host is an AppCompatActivity that has a support action bar.
        android.support.v7.app.AppCompatActivity actionBarActivity = (android.support.v7.app.AppCompatActivity) getActivity();
        actionBarActivity.getSupportActionBar().setTitle(
                getResources().getString(R.string.autoupdate));
        activity = getActivity();

        RadioGroup redioautoupdate = (RadioGroup) autoupdate
                .findViewById(R.id.radioautoupdate);

        // A missing preference yields "bydefault". Any value other than "daily" or "weekly" in any
        // letter case selects the default button.
        String updateSelected = prefs.getString2(activity,
                "autoupdateselected", "bydefault");
        if (updateSelected.equalsIgnoreCase("daily")) {
            redioautoupdate.check(R.id.radiodaily);

        } else if (updateSelected.equalsIgnoreCase("weekly")) {
            redioautoupdate.check(R.id.radioweekly);
        } else {
            redioautoupdate.check(R.id.radiodefault);
        }

        // Attached only after the initial check() so that restoring the saved choice does not fire
        // the listener.
        redioautoupdate.setOnCheckedChangeListener(new RadioIntervalListener(this));
        return autoupdate;
    }

    public void cancelUpdates() {
        // Same action, package and request code as scheduleUpdates, so AlarmManager finds and
        // removes that repeating alarm.
        Intent intent = new Intent("UpdateDatabase").setPackage(activity.getPackageName());
        AlarmManager alarmUpdate = (AlarmManager) activity
                .getSystemService(activity.ALARM_SERVICE);
        PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent,
                0);
        alarmUpdate.cancel(sender);
    }

    /**
     * @param time The timing of updates.
     */
    public void scheduleUpdates(long time) {
        Intent intent = new Intent("UpdateDatabase").setPackage(activity.getPackageName());
        AlarmManager alarmUpdate = (AlarmManager) activity
                .getSystemService(activity.ALARM_SERVICE);
        PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent,
                0);
        // The first broadcast fires 2 seconds from now and then repeats every time milliseconds,
        // waking the device. Scheduling again with the same PendingIntent replaces the earlier
        // alarm instead of adding a second one.
        alarmUpdate.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 2000, time, sender);

    }
}

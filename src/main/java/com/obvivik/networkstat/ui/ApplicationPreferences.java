/*
 * Loads two usage thresholds, the update interval and a notification flag into a settings screen,
 * and writes them back when save passes its checks. onCreate fills the pickers, checkbox and
 * interval text. The interval is held in milliseconds and changed only through showInterval, which
 * the time dialog reaches via onValueSet. onClick serves both the interval text, which opens the
 * dialog, and the save button.
 */
package com.obvivik.networkstat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.networkstat.backend.UsagePreferences;
import com.obvivik.networkstat.widget.NumberPicker;
import com.obvivik.networkstat.widget.TimePickerDialog;

/**
 * Settings of the data usage screens: the two warning thresholds (% of a limit), the update
 * interval (picked as h:m:s) and whether usage notifications are posted ("notificationoff").
 * Save checks and stores them; cancel leaves them as they were.
 */
public class ApplicationPreferences extends Activity implements View.OnClickListener,
        TimePickerDialog.OnValueSetListener {

    private NumberPicker medium;
    private NumberPicker high;
    private CheckBox notifications;
    private TextView intervalText;
    /**
     * Update interval in milliseconds as last shown; save stores this value.
     */
    private long interval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netstat_preferences);
        medium = (NumberPicker) findViewById(R.id.netstat_pref_medium);
        high = (NumberPicker) findViewById(R.id.netstat_pref_high);
        medium.setRange(1, 100);
        high.setRange(1, 100);
        medium.setCurrent(UsagePreferences.getMediumThreshold(this));
        high.setCurrent(UsagePreferences.getHighThreshold(this));
        notifications = (CheckBox) findViewById(R.id.netstat_pref_notifications);
        // The box is ticked unless the stored flag is exactly "true", so a missing value (default
        // "false") means notifications are on.
        notifications.setChecked(!"true".equals(
                new PreferenceHelper().getString2(this, "notificationoff", "false")));
        intervalText = (TextView) findViewById(R.id.netstat_pref_interval);
        intervalText.setOnClickListener(this);
        showInterval(UsagePreferences.getUpdateInterval(this));
        findViewById(R.id.netstat_pref_save).setOnClickListener(this);
        findViewById(R.id.netstat_pref_cancel).setOnClickListener(new CancelClickListener(this));
    }

    private void showInterval(long millis) {
        interval = millis;
        // Example: 5400000 ms is 5400 s, shown as 1 h 30 m 0 s.
        long seconds = millis / 1000;
        intervalText.setText(getString(R.string.netstat_pref_interval_value,
                (int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60)));
    }

    @Override
    public void onValueSet(int hours, int minutes, int seconds) {
        // The long constants make the arithmetic long, so the product cannot overflow int before
        // conversion to milliseconds.
        showInterval((hours * 3600L + minutes * 60L + seconds) * 1000L);
    }

    @Override
    public void onClick(View v) {
        if (v == intervalText) {
            long seconds = interval / 1000;
            // The dialog's hour is capped at 23, so a 30-hour interval opens as 23 h; minutes and
            // seconds come from the remainder as in showInterval.
            TimePickerDialog dialog = new TimePickerDialog(this, (int) Math.min(23, seconds / 3600),
                    (int) (seconds / 60 % 60), (int) (seconds % 60), this);
            dialog.setTitle(R.string.netstat_pref_interval);
            dialog.show();
            return;
        }
        // Saving needs the medium threshold strictly below the high one and an interval of at
        // least one second; otherwise a message is shown and nothing is stored.
        if (medium.getCurrent() >= high.getCurrent() || interval < 1000) {
            Toast.makeText(this, R.string.netstat_pref_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        // All three values are stored as strings, and commit writes them before the screen closes.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("usage_threshold_medium", Integer.toString(medium.getCurrent()))
                .putString("usage_threshold_high", Integer.toString(high.getCurrent()))
                .putString("update_interval", Long.toString(interval))
                .commit();
        // A ticked box stores "false", the value onCreate reads as notifications on.
        new PreferenceHelper().setString(this, "notificationoff",
                notifications.isChecked() ? "false" : "true");
        finish();
    }
}

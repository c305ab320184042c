/*
 * Stores the chosen auto-update interval under "autoupdateselected" and reschedules updates
 * through the owning fragment. Each branch cancels before scheduling, so only the newly chosen
 * interval stays active.
 */
package com.obvivik;

import android.app.AlarmManager;
import android.widget.RadioGroup;

import com.maxtotalsecurity.R;

// R.id.radiodefault → cancel and schedule by default
// R.id.radiodaily → cancel and schedule daily
// R.id.radioweekly → cancel and schedule weekly
class RadioIntervalListener implements RadioGroup.OnCheckedChangeListener {
    final AutoUpdateFragment owner;

    RadioIntervalListener(AutoUpdateFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.radiodefault) {
            this.owner.prefs.setString(this.owner.activity, "autoupdateselected", "bydefault");
            // Cancelling first means a later change of choice does not leave an earlier schedule
            // running.
            this.owner.cancelUpdates();
            // 14400000 ms is 4 hours.
            this.owner.scheduleUpdates(14400000L);
        } else if (checkedId == R.id.radiodaily) {
            this.owner.prefs.setString(this.owner.activity, "autoupdateselected", "daily");
            this.owner.cancelUpdates();
            // INTERVAL_DAY is 86400000 ms, or 24 hours.
            this.owner.scheduleUpdates(AlarmManager.INTERVAL_DAY);
        } else if (checkedId == R.id.radioweekly) {
            this.owner.prefs.setString(this.owner.activity, "autoupdateselected", "weekly");
            this.owner.cancelUpdates();
            // 604800000 ms is 7 days. Any other checked id writes nothing and changes no schedule.
            this.owner.scheduleUpdates(604800000L);
        }
    }
}

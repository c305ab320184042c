/*
 * Supplies SelectableListFragment with a title and seven text rows about licence and update state.
 * logLines builds the rows from Device, the virus database updater's local version and two stored
 * preferences, formatting each through a string resource. It is static and needs only a Context,
 * so it can build the same lines without this fragment.
 */
package com.obvivik;

import android.content.Context;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.entity.Device;
import com.obvivik.scan.realtimescan.VirusDatabaseUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration log: the licence state the server last sent (status, days left, key, device id)
 * and the virus database versions, one row each.
 */
public class LogsFragment extends SelectableListFragment {

    @Override
    int titleRes() {
        return R.string.registration_logs;
    }

    @Override
    List<String> loadRows() {
        return logLines(getActivity());
    }

    static List<String> logLines(Context context) {
        Device device = Device.get(context);
        PreferenceHelper prefs = new PreferenceHelper();
        List<String> lines = new ArrayList<>();
        lines.add(context.getString(R.string.log_licence_status, String.valueOf(device.getRequestStatus())));
        lines.add(context.getString(R.string.log_days_left, device.getRemainingDays()));
        lines.add(context.getString(R.string.log_licence_key, orDash(device.getRegistrationKey())));
        lines.add(context.getString(R.string.log_device_id, orDash(device.getDeviceId())));
        lines.add(context.getString(R.string.log_db_version, VirusDatabaseUpdater.localVersion(context)));
        lines.add(context.getString(R.string.log_server_db_version, prefs.getString2(context, "currentVersionOnServer", "-")));
        lines.add(context.getString(R.string.log_autoupdate, prefs.getString2(context, "autoupdateselected", "bydefault")));
        return lines;
    }

    /**
     * Null and empty values both become "-", so the licence key and device id rows never show a
     * blank.
     */
    private static String orDash(String value) {
        return value == null || value.length() == 0 ? "-" : value;
    }
}

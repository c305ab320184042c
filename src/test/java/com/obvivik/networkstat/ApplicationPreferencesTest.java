/*
 * Drives the network usage settings screen and then the traffic counters that depend on its
 * settings. The first test shows that a second warning below the first is refused and nothing
 * stored. It also shows that the interval is picked as h:m:s in TimePickerDialog and that saved
 * values read back through UsagePreferences. It then adds a usage row through NetStatTestSupport,
 * sets the device counters and calls TrafficCounters.update. Usage notifications must follow the
 * notificationoff setting and raise NOTIFICATION_LEVEL one step per warning passed. The second
 * test shows that cancel finishes without storing.
 */
package com.obvivik.networkstat;

import static com.obvivik.networkstat.NetStatTestSupport.column;
import static com.obvivik.networkstat.NetStatTestSupport.deviceCounters;
import static com.obvivik.networkstat.NetStatTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.backend.TrafficCounters;
import com.obvivik.networkstat.backend.UsagePreferences;
import com.obvivik.networkstat.ui.ApplicationPreferences;
import com.obvivik.networkstat.widget.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPreferencesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Clicks one button inside the given number picker the given number of times, each click
     * moving the value by one; the picker id scopes the button ids that all pickers share.
     */
    private static void click(View root, int picker, int button, int times) {
        for (int i = 0; i < times; i++) {
            root.findViewById(picker).findViewById(button).performClick();
        }
    }

    @Test
    public void settingsAreCheckedSavedAndSwitchUsageNotificationsOff() throws Exception {
        ApplicationPreferences prefs = Robolectric.buildActivity(ApplicationPreferences.class).setup().get();
        View root = prefs.getWindow().getDecorView();
        // second warning below the first: refused, nothing stored
        click(root, R.id.netstat_pref_high, R.id.number_picker_button_decrement, 20);
        root.findViewById(R.id.netstat_pref_save).performClick();
        assertEquals(prefs.getString(R.string.netstat_pref_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("usage_threshold_high"));

        // interval picked as h:m:s in the time picker dialog: 00:01:00 -> 00:01:05
        TextView interval = (TextView) root.findViewById(R.id.netstat_pref_interval);
        assertEquals("00:01:00", interval.getText().toString());
        interval.performClick();
        TimePickerDialog host = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Five increments on the seconds picker turn 00:01:00 into 00:01:05, which is 65 seconds
        // and is saved as 65000 milliseconds.
        click(host.getWindow().getDecorView(), R.id.picker_dialog_third, R.id.number_picker_button_increment, 5);
        host.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01:05", interval.getText().toString());

        // Twenty-five decrements take the first warning from 75 to 50, so the second at 70 is now
        // above it and the save succeeds.
        click(root, R.id.netstat_pref_medium, R.id.number_picker_button_decrement, 25);
        // This switch turns usage notifications off; the later reset writes false under
        // notificationoff through PreferenceHelper.
        root.findViewById(R.id.netstat_pref_notifications).performClick();
        root.findViewById(R.id.netstat_pref_save).performClick();
        assertTrue(prefs.isFinishing());
        assertEquals(50, UsagePreferences.getMediumThreshold(app));
        assertEquals(70, UsagePreferences.getHighThreshold(app));
        assertEquals(65000L, UsagePreferences.getUpdateInterval(app));

        // notifications off: passing the limit posts nothing and leaves the level for later
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Row for rmnet0 whose limit is 1000, so 600 counted gives 60% and 810 gives 81%.
        Uri row = row(app, "rmnet0", 0, 0, 1000);
        deviceCounters("rmnet0", 600L, 0L);
        TrafficCounters.update(app);
        assertEquals(0, shadowOf(notifications).size());
        // The level stays 0 while muted, so the warning passed now is still reported once
        // notifications are back on.
        assertEquals("0", column(app, row, NetStatProvider.NOTIFICATION_LEVEL));

        // back on: 60% passes the first warning (50%), then 80% the second, each notified once
        new com.obvivik.core.PreferenceHelper().setString(app, "notificationoff", "false");
        deviceCounters("rmnet0", 600L, 10L);
        TrafficCounters.update(app);
        // At 610 of 1000 only the first warning at 50% is passed, so the level becomes 1 and one
        // notification is posted.
        assertEquals("1", column(app, row, NetStatProvider.NOTIFICATION_LEVEL));
        assertEquals(1, shadowOf(notifications).size());
        deviceCounters("rmnet0", 800L, 10L);
        TrafficCounters.update(app);
        // At 810 of 1000 the second warning at 70% is passed too, raising the level to 2.
        assertEquals("2", column(app, row, NetStatProvider.NOTIFICATION_LEVEL));
        // The notification text starts with the usage percentage, 81 for 810 of 1000.
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras
                .getString("android.text").startsWith("81%"));
    }

    @Test
    public void cancelLeavesTheSettingsAsTheyWere() {
        ApplicationPreferences prefs = Robolectric.buildActivity(ApplicationPreferences.class).setup().get();
        click(prefs.getWindow().getDecorView(), R.id.netstat_pref_medium, R.id.number_picker_button_increment, 3);
        prefs.findViewById(R.id.netstat_pref_cancel).performClick();
        assertTrue(prefs.isFinishing());
        // The first warning keeps its default 75 because cancel stored nothing, despite the three
        // increments.
        assertEquals(75, UsagePreferences.getMediumThreshold(app));
    }
}

/*
 * Drives the interface editor activity under Robolectric against a real NetStatProvider row. Each
 * test inserts a row, opens the editor on its URI and clicks views, then reads columns back
 * through the provider to see what was written. Alarm checks go through the shadow AlarmManager.
 * UI updates are posted to the main looper, so idle() must run before the test reads labels or
 * opens dialogs that depend on them.
 */
package com.obvivik.networkstat;

import static com.obvivik.networkstat.NetStatTestSupport.column;
import static com.obvivik.networkstat.NetStatTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.backend.Resetter;
import com.obvivik.networkstat.backend.scheduler.CronExpression;
import com.obvivik.networkstat.ui.InterfaceStatsEditor;
import com.obvivik.networkstat.widget.DataPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterfaceStatsEditorTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager; it records alarms instead of firing them, so tests
     * can inspect and replay them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Builds the activity with the row URI as intent data and runs it through setup(), so its
     * views exist before any click.
     */
    private InterfaceStatsEditor open(Uri row) {
        return Robolectric.buildActivity(InterfaceStatsEditor.class,
                new Intent(app, InterfaceStatsEditor.class).setData(row)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataLimitIsSetLiveTurnsNotificationsOnAndCancelRestoresIt() {
        // Notifications start switched off so the test can see the limit button turn them back on.
        new PreferenceHelper().setString(app, "notificationoff", "true");
        Uri row = row(app, "rmnet0", 100, 50, 0);
        InterfaceStatsEditor editor = open(row);
        editor.findViewById(R.id.netstat_editor_limit).performClick();
        assertEquals("false", new PreferenceHelper().getString2(app, "notificationoff", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DataPickerDialog);

        // 0 is shown as 0 GB; one step up on the amount is a 1 GB limit, written at once
        dialog.findViewById(R.id.data_picker_amount).findViewById(R.id.number_picker_button_increment).performClick();
        // 1L << 30 is 1073741824 bytes; the picker writes the limit to the provider on each step,
        // before any dialog button is pressed.
        assertEquals(String.valueOf(1L << 30), column(app, row, NetStatProvider.LIMIT));
        assertEquals("0", column(app, row, NetStatProvider.NOTIFICATION_LEVEL));
        // The row label is refreshed through the main looper, so it only shows the new limit after
        // idling.
        idle();
        assertEquals("Limit: " + android.text.format.Formatter.formatFileSize(app, 1L << 30),
                ((TextView) editor.findViewById(R.id.netstat_row_limit)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel puts back the limit the row had when the dialog opened, here 0.
        assertEquals("0", column(app, row, NetStatProvider.LIMIT));
    }

    @Test
    public void resetNowZeroesTheCounters() {
        Uri row = row(app, "wlan0", 4000, 3000, 0);
        InterfaceStatsEditor editor = open(row);
        editor.findViewById(R.id.netstat_editor_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", column(app, row, NetStatProvider.BYTES_RECEIVED));
        assertEquals("0", column(app, row, NetStatProvider.BYTES_SENT));
    }

    @Test
    public void resetScheduleIsStoredAndAlarmedAndTheAlarmResetsAndReschedules() throws Exception {
        Uri row = row(app, "wlan0", 4000, 3000, 0);
        InterfaceStatsEditor editor = open(row);

        editor.findViewById(R.id.netstat_editor_monthly).performClick();
        // The monthly preset stores a first-of-month midnight expression and schedules an alarm
        // whose intent carries the same data URI as Resetter.createResetIntent(row).
        assertEquals("0 0 0 1 * ? *", column(app, row, NetStatProvider.RESET_CRON));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(Resetter.createResetIntent(row).getData(), shadowOf(alarm.operation).getSavedIntent().getData());

        // the day label opens the day picker; a step up makes it day 2
        idle();
        ViewGroup container = (ViewGroup) editor.findViewById(R.id.netstat_editor_cron_container);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.number_picker_button_increment).performClick();
        assertEquals("0 0 0 2 * ? *", column(app, row, NetStatProvider.RESET_CRON));
        // The alarm time is compared with the next day-2 midnight counted from now, so changing
        // the expression must also reschedule the alarm.
        assertEquals(new CronExpression("0 0 0 2 * ? *").nextTimeAfter(System.currentTimeMillis()),
                alarms.peekNextScheduledAlarm().triggerAtTime);

        // the alarm fires: counters go to zero and the next reset is scheduled
        NetStatTestSupport.deviceCounters("wlan0", 10L, 10L);
        // Delivers the pending alarm's saved intent straight to the receiver, as the alarm would;
        // the counter file is set first so the reset has device counters to read.
        new Resetter().onReceive(app, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        assertEquals("0", column(app, row, NetStatProvider.BYTES_RECEIVED));
        // After the reset exactly one alarm is scheduled, the next one.
        assertEquals(1, alarms.getScheduledAlarms().size());

        idle();
        editor.findViewById(R.id.netstat_editor_daily).performClick();
        assertEquals("0 0 0 * * ? *", column(app, row, NetStatProvider.RESET_CRON));
        editor.findViewById(R.id.netstat_editor_never).performClick();
        // Never leaves the column null and no alarm behind.
        assertNull(column(app, row, NetStatProvider.RESET_CRON));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}

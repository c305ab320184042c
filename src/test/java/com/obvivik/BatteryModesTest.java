/*
 * Drives the modes screen (detail index 9) and the gaming screen (index 11) of
 * MainDetailedActivity under Robolectric, and checks what each action writes to system settings,
 * audio, Wi-Fi, toasts and preferences. Each test opens the host with open, reads the detail
 * fragment with shown, and reaches nested fragments through child fragment managers: Modes holds a
 * ChartPager, and the pager's children include the dashboard page and the chart. The @Before
 * method posts a sticky battery intent first, so the dashboard has values as soon as it is
 * created, and battery(level, status) later replaces that intent. The click and broadcast helpers
 * idle the main looper afterwards, so posted work has finished before any assertion.
 */
package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.gamingmode.GamerFragment;
import com.obvivik.inAppbilling.MaxPremiumFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Battery modes (row 7), the battery pager (dashboard) and gaming mode (row 9). */
@RunWith(RobolectricTestRunner.class)
public class BatteryModesTest {

    private Application app;

    @Before
    public void battery() {
        app = RuntimeEnvironment.getApplication();
        // A sticky intent still reaches receivers that register later, such as the dashboard's:
        // level 55 of 100, temperature 312 in tenths of a degree (shown as 31.2) and 3900 mV
        // (shown as 3.9).
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /**
     * setup runs create, start and resume; the idle that follows lets the detail fragment
     * transaction and any posted work finish before the caller inspects the host.
     */
    static MainDetailedActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDetailedActivity.class).putExtra("index", index);
        MainDetailedActivity host = Robolectric.buildActivity(MainDetailedActivity.class, intent).setup().get();
        idle();
        return host;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whatever fragment is in container_main_detail at the moment, so tests call it again
     * after navigating, because AddEditMode replaces Modes in that container.
     */
    static Fragment shown(MainDetailedActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
    }

    /**
     * Returns the first FirstPageFragment among the pager's children, cast to MiviTro, or null
     * when none is attached; the callers assert that it is not null.
     */
    private static MiviTro dashboard(Modes modes) {
        ChartPager pager = (ChartPager) modes.getChildFragmentManager().findFragmentById(R.id.modes_pager_container);
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof FirstPageFragment) {
                return (MiviTro) f;
            }
        }
        return null;
    }

    /**
     * Replaces the sticky intent with one that holds only level, scale and status, so temperature
     * and voltage extras are absent from then on; the idle runs the registered receivers.
     */
    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    /**
     * Builds the row view for the position straight from the adapter with no recycled view, clicks
     * its child with the given id, then idles so the click's effects have landed.
     */
    private static void clickRow(Modes modes, int position, int id) {
        ListView list = (ListView) modes.getView().findViewById(R.id.modes_list);
        modes.adapter.getView(position, null, list).findViewById(id).performClick();
        idle();
    }

    @Test
    public void modesListsTheSeededModesAndTheSwitchAppliesOne() {
        Modes modes = (Modes) shown(open(9));
        // Three seeded modes are listed: position 1 is Sleep and position 2 is Meeting.
        assertEquals(3, modes.adapter.getCount());
        assertEquals("Sleep", modes.adapter.getItem(1));
        clickRow(modes, 1, R.id.mode_switch);
        // Sleep: brightness 28 %, timeout 30 s, vibrate, Wi-Fi off
        assertEquals(28 * 255 / 100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) app.getSystemService(app.AUDIO_SERVICE)).getRingerMode());
        assertFalse(((WifiManager) app.getSystemService(app.WIFI_SERVICE)).isWifiEnabled());
        // The switch also records row 1 as selected, and entry 0 of engagedFlags reads 0
        // afterwards.
        assertEquals(1, modes.selectedPosition);
        assertEquals(Integer.valueOf(0), modes.engagedFlags.get(0));
        assertEquals("Sleep mode applied", ShadowToast.getTextOfLatestToast());
        // the engaged mode's switch keeps it engaged
        clickRow(modes, 1, R.id.mode_switch);
        assertEquals(1, modes.selectedPosition);
    }

    @Test
    public void rowTapDialogAppliesTheMode() {
        Modes modes = (Modes) shown(open(9));
        ListView list = (ListView) modes.getView().findViewById(R.id.modes_list);
        // Calls the item listener directly for position 2 (Meeting) with a null view, so no list
        // layout is needed.
        modes.modeItemClickListener.onItemClick(list, null, 2, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Meeting", ((TextView) dialog.findViewById(R.id.mode_dialog_name)).getText().toString());
        dialog.findViewById(R.id.mode_dialog_apply).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, modes.selectedPosition);
        // Apply closes the dialog and applies Meeting, whose 58 % brightness is stored as 58 * 255
        // / 100 = 14790 / 100 = 147.
        assertEquals(58 * 255 / 100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void addEditAndDeleteAMode() {
        MainDetailedActivity host = open(9);
        Modes modes = (Modes) shown(host);
        modes.getView().findViewById(R.id.mode_add).performClick();
        idle();
        // The add button replaced Modes in the detail container with AddEditMode.
        AddEditMode edit = (AddEditMode) shown(host);
        // An empty name only toasts mode_name_required, and the next save, with the seeded name
        // Sleep, toasts mode_name_exists.
        edit.getView().findViewById(R.id.mode_edit_save).performClick();
        assertEquals(app.getString(R.string.mode_name_required), ShadowToast.getTextOfLatestToast());
        edit.nameEdit.setText("Sleep");
        edit.getView().findViewById(R.id.mode_edit_save).performClick();
        assertEquals(app.getString(R.string.mode_name_exists), ShadowToast.getTextOfLatestToast());
        edit.nameEdit.setText("Travel");
        edit.wifiCheck.setChecked(true);
        // A new name saves and returns to Modes, appending Travel at position 3, so the count goes
        // from 3 to 4.
        edit.getView().findViewById(R.id.mode_edit_save).performClick();
        idle();
        modes = (Modes) shown(host);
        assertEquals(4, modes.adapter.getCount());
        assertEquals("Travel", modes.adapter.getItem(3));

        // edit it through the row dialog
        modes.modeItemClickListener.onItemClick(null, null, 3, 4);
        // Edit on the row dialog opens AddEditMode filled with the saved name and the saved Wi-Fi
        // check.
        ShadowDialog.getLatestDialog().findViewById(R.id.mode_dialog_edit).performClick();
        idle();
        edit = (AddEditMode) shown(host);
        assertEquals("Travel", edit.nameEdit.getText().toString());
        assertTrue(edit.wifiCheck.isChecked());
        ((EditText) edit.nameEdit).setText("Road");
        // Saving under a new name renames the row in place at position 3.
        edit.getView().findViewById(R.id.mode_edit_save).performClick();
        idle();
        modes = (Modes) shown(host);
        assertEquals("Road", modes.adapter.getItem(3));

        // seeded modes stay; the added one goes after confirming
        clickRow(modes, 0, R.id.mode_delete);
        assertEquals("We can't delet default modes", ShadowToast.getTextOfLatestToast());
        // Seeded rows 0 to 2 refuse deletion with a toast, while the added row opens a
        // confirmation whose positive button removes it and brings the count back to 3.
        clickRow(modes, 3, R.id.mode_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, modes.adapter.getCount());
    }

    @Test
    public void batteryPagerShowsTheDashboardAndOptimizes() {
        Modes modes = (Modes) shown(open(9));
        ChartPager pager = (ChartPager) modes.getChildFragmentManager().findFragmentById(R.id.modes_pager_container);
        assertNotNull(pager);
        MiviTro dashboard = dashboard(modes);
        assertNotNull(dashboard);
        // These values come from the sticky intent posted before the test.
        assertEquals("55", dashboard.levelText.getText().toString());
        assertEquals("31.2", dashboard.temperatureText.getText().toString());
        assertEquals("3.9", dashboard.voltageText.getText().toString());
        assertEquals("Time Left", dashboard.timeLabelText.getText().toString());
        // 55 % at 9 minutes a percent: 8 h 15 min
        assertEquals("8", dashboard.hoursText.getText().toString());
        assertEquals("15", dashboard.minutesText.getText().toString());

        // Optimize makes the button unclickable until a delayed task makes it clickable again;
        // advancing the looper's clock by 4 s runs that task.
        dashboard.optimizeButton.performClick();
        assertFalse(dashboard.optimizeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(dashboard.optimizeButton.isClickable());

        // Page index 2 is the third page of the ChartPager's own ViewPager.
        pager.pager.setCurrentItem(2);
        idle();
        assertEquals(2, pager.pager.getCurrentItem());
    }

    @Test
    public void hoursLeftShowAgainAfterAFullCharge() {
        MiviTro dashboard = dashboard((Modes) shown(open(9)));
        // A full status at level 100 hides the hours field, and the next discharging intent has to
        // bring back both the hours and their label.
        battery(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(View.GONE, dashboard.hoursText.getVisibility());
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(View.VISIBLE, dashboard.hoursText.getVisibility());
        assertEquals(View.VISIBLE, dashboard.hoursLabel.getVisibility());
        // 80 % at 9 minutes per percent is 720 minutes, which is 12 h.
        assertEquals("12", dashboard.hoursText.getText().toString());
    }

    @Test
    public void chartKeepsTheLastStepWhenAnEarlierStepFinishesLater() {
        ChartPager pager = (ChartPager) shown(open(9)).getChildFragmentManager().findFragmentById(R.id.modes_pager_container);
        // Child fragment 1 of the pager is the chart page.
        ChartView chart = (ChartView) pager.getChildFragmentManager().getFragments().get(1);
        ChartSeries series = new ChartSeries(chart);
        float[] levels = {92, 85, 77, 70, 61, 64};
        // Runs the post-execute steps on the test thread out of order, step 5 of 5 first and then
        // step 4 of 5, both with the same six levels.
        series.new SeriesLoadTask(chart, 5, 5).onPostExecute(levels);
        series.new SeriesLoadTask(chart, 4, 5).onPostExecute(levels);
        // The static pending series still hold the first and sixth levels, 92 and 64, even though
        // the earlier step finished last.
        assertEquals(92f, ChartView.pendingSeries1, 0f);
        assertEquals(64f, ChartView.pendingSeries6, 0f);
    }

    @Test
    public void gamingModeIsPremiumOnly() {
        MainDetailedActivity host = open(11);
        // Without the subscription preference, both the start button and GamerFragment.gameMode
        // start MaxPremiumFeatures.
        shown(host).getView().findViewById(R.id.gamer_start).performClick();
        assertEquals(MaxPremiumFeatures.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        GamerFragment.gameMode(app);
        assertEquals(MaxPremiumFeatures.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once the one-month preference is committed, start asks for confirmation, and the
        // positive button turns gaming mode on and toasts gaming_mode_on formatted with 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_ONE_MONTH_SUBSCRIPTION", true).commit();
        shown(host).getView().findViewById(R.id.gamer_start).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.gaming_mode_on, 0), ShadowToast.getTextOfLatestToast());
    }
}

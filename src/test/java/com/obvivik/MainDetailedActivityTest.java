/*
 * Opens MainDetailedActivity with an "index" extra and checks what it shows for each section
 * index: the fragment in container_main_detail and its title, the one-page text sections, the
 * auto-update choice's alarm, and the indices that start other activities and finish the host.
 * open builds the host with the index, runs the whole lifecycle and idles the main looper so the
 * fragment transaction has run; shown returns whatever fragment fills the container.
 */
package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.antitheft.AntiTheftActivity;
import com.obvivik.contactbackup.ContactBackupMainActivity;
import com.obvivik.drivebackup.ui.DriveMainFragment;
import com.obvivik.gamingmode.GamerFragment;
import com.obvivik.networkprotection.NetworkProtectionFragment;
import com.obvivik.networkstat.ui.InterfaceStatsList;
import com.obvivik.privacymanager.PrivacyMain;
import com.obvivik.scan.AntivirusFragment;
import com.obvivik.scan.ProgressFragment;
import com.obvivik.taskmanager.SystemOptimizerFragment;
import com.obvivik.webprotection.WebProtectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The single-pane host shows the screen of each showDetails index the main screen uses. */
@RunWith(RobolectricTestRunner.class)
public class MainDetailedActivityTest {

    private static MainDetailedActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDetailedActivity.class).putExtra("index", index);
        ActivityController<MainDetailedActivity> controller = Robolectric.buildActivity(MainDetailedActivity.class, intent);
        MainDetailedActivity host = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static Fragment shown(MainDetailedActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
    }

    @Test
    public void eachSectionIndexShowsItsScreen() {
        // Pairs of section index and the exact fragment class it must show; the title must also
        // equal the string that titleOf returns for that index.
        Object[][] sections = {{0, AntivirusFragment.class}, {1, AntiTheftActivity.class}, {3, InterfaceStatsList.class},
                {4, ContactBackupMainActivity.class}, {6, SystemOptimizerFragment.class}, {7, ProgressFragment.class},
                {8, SafeBrowser.class}, {9, Modes.class}, {10, PrivacyMain.class}, {11, GamerFragment.class},
                {12, DriveMainFragment.class}, {18, AutoUpdateFragment.class}, {19, ReportsFragment.class},
                {20, SupportFragment.class}, {23, LogsFragment.class}, {25, NetworkProtectionFragment.class}};
        for (Object[] section : sections) {
            MainDetailedActivity host = open((Integer) section[0]);
            assertEquals("index " + section[0], section[1], shown(host).getClass());
            assertEquals(host.getString(MainDetailedActivity.titleOf((Integer) section[0])), host.getTitle().toString());
        }
        // Index 7 also passes scantype 0 in the fragment arguments; the default -1 makes a missing
        // argument fail.
        assertEquals(0, shown(open(7)).getArguments().getInt("scantype", -1));
    }

    @Test
    public void onePageSectionsShowTheirTitleAndText() {
        // Indices 21, 22 and 24 each show a title from the given string resource and a non-empty
        // text.
        int[][] pages = {{21, R.string.help}, {22, R.string.license_agreement}, {24, R.string.about}};
        for (int[] page : pages) {
            MainDetailedActivity host = open(page[0]);
            TextView title = shown(host).getView().findViewById(R.id.section_title);
            assertEquals(host.getString(page[1]), title.getText().toString());
            TextView text = shown(host).getView().findViewById(R.id.section_text);
            assertTrue(text.getText().length() > 0);
        }
    }

    @Test
    public void autoUpdateChoiceReplacesTheAlarmForTheAppsReceiver() {
        MainDetailedActivity host = open(18);
        RadioGroup choice = shown(host).getView().findViewById(R.id.radioautoupdate);
        // Daily then weekly: exactly one alarm must remain, so the second choice replaced the
        // first, and its interval 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week.
        choice.check(R.id.radiodaily);
        choice.check(R.id.radioweekly);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(604800000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        Intent sent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // The alarm's intent must resolve to AutoUpdateReceiver and be limited to this app's
        // package.
        assertEquals(AutoUpdateReceiver.class.getName(),
                host.getPackageManager().queryBroadcastReceivers(sent, 0).get(0).activityInfo.name);
        assertEquals(host.getPackageName(), sent.getPackage());
    }

    @Test
    public void webProtectionAndCallSmsBlockAreTheirOwnActivities() {
        // Indices 15 and 2 hand off to WebProtectionActivity and TabHostActivity and finish the
        // host instead of showing a fragment.
        MainDetailedActivity host = open(15);
        assertEquals(WebProtectionActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        host = open(2);
        assertEquals(TabHostActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}

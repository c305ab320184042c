/*
 * Tests call blocking, the reports and logs screens, log mailing and the database-update alarm
 * receiver, mostly by placing single fragments in a plain AppCompatActivity that uses the main
 * detail layout. host attaches a fragment synchronously and idles, shown reads it back, and ring
 * hands CallSmsBlockReceiver a ringing phone-state intent by calling it directly. The state that
 * links the steps is CallDatabase.getInstance: numbers blocked through the list fragment decide
 * which rings count as blocked calls, and the report screen later lists those calls and marks them
 * read. The log-mail test swaps the AsyncTask executor so that background work runs on the calling
 * thread.
 */
package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.callsmsblock.BlockedCallListFragment;
import com.obvivik.callsmsblock.CallSmsBlockReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Executor;

/** Call and SMS block, reports and logs, support mail and the auto-update alarm. */
@RunWith(RobolectricTestRunner.class)
public class CallSmsBlockAndReportsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A detail host like MainDetailedActivity's, showing the fragment in container_main_detail. */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main_detail);
        // commitNow attaches the fragment and creates its view before returning, so getView works
        // straight after host.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_main_detail, fragment).commitNow();
        idle();
        return activity;
    }

    private static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main_detail);
    }

    private void ring(String number) {
        // A new receiver gets EXTRA_STATE set to ringing together with the caller's number, which
        // is what an incoming call delivers.
        new CallSmsBlockReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void blockNumbersThenTheirCallsAreBlockedAndReported() {
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        idle();
        // The tab pager has two pages, whose blocklistype arguments are call and then sms.
        assertEquals(2, tabs.viewPager.getAdapter().getCount());
        BlockListPagerAdapter pages = (BlockListPagerAdapter) tabs.viewPager.getAdapter();
        assertEquals("call", pages.getItem(0).getArguments().getString("blocklistype"));
        assertEquals("sms", pages.getItem(1).getArguments().getString("blocklistype"));

        BlockedCallListFragment calls = (BlockedCallListFragment) shown(host(fragment("call")));
        EditText input = (EditText) calls.getView().findViewById(R.id.edt_block_number);
        // Letters are rejected with enter_valid_number.
        input.setText("abc");
        calls.getView().findViewById(R.id.btn_block_number).performClick();
        assertEquals(app.getString(R.string.enter_valid_number), ShadowToast.getTextOfLatestToast());
        // Spaces and hyphens are dropped when the number is stored, so +91 98765-43210 is listed
        // as +919876543210.
        input.setText("+91 98765-43210");
        calls.getView().findViewById(R.id.btn_block_number).performClick();
        assertEquals(app.getString(R.string.number_blocked), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) calls.getView().findViewById(R.id.list_blocked_numbers);
        assertEquals("+919876543210", list.getAdapter().getItem(0));
        // The same ten digits without the +91 prefix are reported as already blocked.
        input.setText("9876543210");
        calls.getView().findViewById(R.id.btn_block_number).performClick();
        assertEquals(app.getString(R.string.number_already_blocked), ShadowToast.getTextOfLatestToast());

        // 09876543210 matches the blocked number and 5550000 does not, so exactly one unread
        // blocked call is logged.
        ring("09876543210");
        ring("5550000");
        CallDatabase db = CallDatabase.getInstance(app);
        assertEquals(1, db.countUnread());
        assertFalse("an SMS block list of its own", db.isBlocked("9876543210", "sms"));

        // Reports (19) -> call and SMS block report: lists the blocked call and marks it read.
        AppCompatActivity reports = host(new ReportsFragment());
        // The report button replaces the fragment in the detail container with
        // CallSmsBlockReportFragment.
        reports.findViewById(R.id.btn_call_sms_report).performClick();
        idle();
        CallSmsBlockReportFragment report = (CallSmsBlockReportFragment) shown(reports);
        ListView rows = (ListView) report.getView().findViewById(R.id.list_selectable);
        assertEquals(1, rows.getAdapter().getCount());
        // The row shows the number as it rang, including its leading 0, and opening the report
        // leaves no unread calls.
        assertTrue(((String) rows.getAdapter().getItem(0)).contains("09876543210"));
        assertEquals(0, db.countUnread());

        // A long press on a number unblocks it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Builds the list fragment for one block list type, passed in the same blocklistype argument
     * that the pager adapter sets.
     */
    private static BlockedCallListFragment fragment(String type) {
        BlockedCallListFragment fragment = new BlockedCallListFragment();
        Bundle args = new Bundle();
        args.putString("blocklistype", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Test
    public void registrationLogRowsCanBeSelected() {
        // a fresh install: the bundled database's version
        String bundled = app.getString(R.string.db_version_value);
        AppCompatActivity reports = host(new ReportsFragment());
        reports.findViewById(R.id.btn_logs).performClick();
        idle();
        LogsFragment logs = (LogsFragment) shown(reports);
        ListView rows = (ListView) logs.getView().findViewById(R.id.list_selectable);
        // Keeps the index of the last row whose text equals the formatted log_db_version entry,
        // and stays -1 when no row matches.
        int dbRow = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i).equals(app.getString(R.string.log_db_version, bundled))) {
                dbRow = i;
            }
        }
        assertTrue(dbRow >= 0);
        // Clicking the row copies its text into the selection field, and the title reads
        // registration_logs.
        rows.performItemClick(rows, dbRow, dbRow);
        assertEquals(app.getString(R.string.log_db_version, bundled),
                ((TextView) logs.getView().findViewById(R.id.txt_list_selection)).getText().toString());
        assertEquals(app.getString(R.string.registration_logs), ((TextView) logs.getView().findViewById(R.id.txt_list_title)).getText().toString());
    }

    @Test
    public void sendLogNeedsAValidAddressThenMailsTheLogFile() throws Exception {
        // Robolectric's paused AsyncTask shadow then runs background work inline on whichever
        // thread calls execute.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        AppCompatActivity activity = host(new SupportFragment());
        SupportFragment support = (SupportFragment) shown(activity);
        SendLogClickListener send = new SendLogClickListener(support);
        EditText input = new EditText(activity);
        input.setText("not-an-address");
        // The listener is driven with a null dialog and an EditText of its own; a string that is
        // not an address only toasts, and no activity is started.
        new EmailLogSendClickListener(send, input).onClick(null, 0);
        assertEquals(app.getString(R.string.enter_correct_email_id_to_send_log), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        input.setText("me@example.com");
        new EmailLogSendClickListener(send, input).onClick(null, 0);
        idle();
        // After idling, the started activity carries the mail in EXTRA_INTENT: an ACTION_SEND
        // whose first CC is the address and whose stream is the provider URI of the log file, and
        // that file in the cache directory must be non-empty.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("me@example.com", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("content://com.obvivik.provider/maxsecure_log.txt", mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(app.getCacheDir(), SupportFragment.LOG_FILE).length() > 0);

        // The provider serves only that cache file's name, read-only.
        MyEmailCSVProvider provider = Robolectric.setupContentProvider(MyEmailCSVProvider.class, "com.obvivik.provider");
        assertTrue(provider.openFile(android.net.Uri.parse("content://com.obvivik.provider/maxsecure_log.txt"), "rw") != null);
        assertEquals("text/plain", provider.getType(android.net.Uri.parse("content://com.obvivik.provider/maxsecure_log.txt")));
    }

    @Test
    public void updateAlarmOfflineOnlyWarnsOnlineStartsTheUpdate() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network, the receiver only toasts check_internet_connection and starts no
        // service.
        shadowOf(cm).setActiveNetworkInfo(null);
        new AutoUpdateReceiver().onReceive(app, new Intent("UpdateDatabase"));
        idle();
        assertEquals(app.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());

        // Reading PREF_UNLOCK_WITHOUT_INTERNET back with a default of true shows that the receiver
        // stored false after it started UPDATE_SERVICE with startUpdate set to DBUPDATE over
        // Wi-Fi.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_UNLOCK_WITHOUT_INTERNET", true).commit();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new AutoUpdateReceiver().onReceive(app, new Intent("UpdateDatabase"));
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(AutoUpdateReceiver.UPDATE_SERVICE, update.getComponent().getClassName());
        assertEquals("DBUPDATE", update.getStringExtra("startUpdate"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_UNLOCK_WITHOUT_INTERNET", true));
    }
}

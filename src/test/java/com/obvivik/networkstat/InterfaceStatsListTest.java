/*
 * Hosts the interface list fragment in a plain activity and feeds it fake device counters through
 * NetStatTestSupport. It checks which interfaces get rows and in what order, and how later counter
 * readings are folded into the stored totals after the periodic update. It also checks which
 * activities a row click and the settings button start.
 */
package com.obvivik.networkstat;

import static com.obvivik.networkstat.NetStatTestSupport.column;
import static com.obvivik.networkstat.NetStatTestSupport.deviceCounters;
import static com.obvivik.networkstat.NetStatTestSupport.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.ui.ApplicationPreferences;
import com.obvivik.networkstat.ui.InterfaceStatsEditor;
import com.obvivik.networkstat.ui.InterfaceStatsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterfaceStatsListTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsInterfacesWithTheirCountersAndKeepsCounting() throws Exception {
        // Arguments come in name, received, sent triples.
        deviceCounters("lo", 999L, 999L, "wlan0", 5000L, 2000L, "rmnet0", 300L, 100L, "dummy0", 0L, 0L);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment list = new InterfaceStatsList();
        // commitNow attaches the fragment at once, so getView() is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView rows = (ListView) list.getView().findViewById(R.id.netstat_list);

        // loopback and interfaces without traffic are left out; rows come sorted by name
        assertEquals(2, rows.getAdapter().getCount());
        // Sorted by name, rmnet0 comes first, so wlan0 is at position 1.
        View wlan = rows.getAdapter().getView(1, null, rows);
        assertEquals("wlan0", text(wlan, R.id.netstat_row_name));
        assertEquals("Received: " + Formatter.formatFileSize(app, 5000), text(wlan, R.id.netstat_row_received));
        assertEquals("Sent: " + Formatter.formatFileSize(app, 2000), text(wlan, R.id.netstat_row_sent));
        assertEquals(R.drawable.interface_type_wi_fi,
                shadowOf(((ImageView) wlan.findViewById(R.id.netstat_row_icon)).getDrawable()).getCreatedFromResId());

        // next update tick: only the growth is added; a counter that went down (reboot) counts whole
        deviceCounters("wlan0", 5600L, 2100L, "rmnet0", 50L, 100L, "eth0", 70L, 0L);
        // Moving the main looper clock one minute forward lets the update tick run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        // eth0 now has traffic and gets a row next to rmnet0 and wlan0.
        assertEquals(3, rows.getAdapter().getCount());
        // The stored 5000 plus the growth of 600 (5600 - 5000) gives 5600.
        assertEquals("5600", column(app, rowOf(app, "wlan0"), NetStatProvider.BYTES_RECEIVED));
        assertEquals("2100", column(app, rowOf(app, "wlan0"), NetStatProvider.BYTES_SENT));
        // rmnet0 fell from 300 to 50, so all 50 is added: 300 + 50 = 350.
        assertEquals("350", column(app, rowOf(app, "rmnet0"), NetStatProvider.BYTES_RECEIVED));
        // dummy0 never showed traffic, so no row was ever made for it.
        assertNull(rowOf(app, "dummy0"));

        // a row opens its editor, the button the settings
        rows.performItemClick(rows, 2, 0);
        // Position 2 is wlan0, after eth0 and rmnet0, and its row URI becomes the editor intent's
        // data.
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(InterfaceStatsEditor.class.getName(), edit.getComponent().getClassName());
        assertEquals(rowOf(app, "wlan0"), edit.getData());
        list.getView().findViewById(R.id.netstat_settings).performClick();
        assertEquals(ApplicationPreferences.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}

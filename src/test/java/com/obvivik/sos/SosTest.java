/*
 * Tests the SOS contact list and its power-button trigger. Contacts are added with duplicate
 * numbers refused, one row is unticked, and SosReceiver is fed TRIGGER_COUNT alternating screen
 * intents. The test then expects a text to the ticked contact and the receiver's counter to be
 * reset. Finally, deleting a row through its confirm dialog leaves one contact and sets
 * SosActivity.contactsChanged.
 */
package com.obvivik.sos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.CheckBox;

import static android.content.Context.LOCATION_SERVICE;

import com.maxtotalsecurity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SOS contacts are kept, ticked and deleted; pressing the power button quickly texts them. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void contactsListAndSosTrigger() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SosActivity activity = Robolectric.buildActivity(SosActivity.class).setup().get();
        assertTrue(activity.addContact("Ann", "5550001111"));
        assertTrue(activity.addContact("Bob", "5550002222"));
        // The number decides what counts as a duplicate: a different name with the same number is
        // still refused.
        assertFalse(activity.addContact("Ann again", "5550001111"));
        assertEquals(2, activity.listView.getAdapter().getCount());

        // Row 1 is Bob, and unticking him leaves Ann as the only contact who should be texted.
        android.view.View row = activity.adapter.getView(1, null, activity.listView);
        ((CheckBox) row.findViewById(R.id.chbTask)).setChecked(false);
        android.location.LocationManager lm = (android.location.LocationManager) activity.getSystemService(LOCATION_SERVICE);
        // With both location providers disabled, the asserts below show that the text is still
        // sent to the ticked contact.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        SosReceiver receiver = new SosReceiver();
        // Even indices send SCREEN_OFF and odd indices send SCREEN_ON, so the receiver sees the
        // toggling of a quick run of power-button presses.
        for (int i = 0; i < SosReceiver.TRIGGER_COUNT; i++) {
            receiver.onReceive(activity, new Intent(i % 2 == 0 ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
        }
        // Idling the main looper runs any work the receiver posted before the sent message is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5550001111", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Once the trigger fires, the counter returns to 0 so that the next run of presses starts
        // again.
        assertEquals(0, receiver.counter);

        // Clicking row 0 opens a confirm dialog, and its positive button deletes that contact.
        activity.adapter.getView(0, null, activity.listView).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.listView.getAdapter().getCount());
        assertTrue(SosActivity.contactsChanged);
    }
}

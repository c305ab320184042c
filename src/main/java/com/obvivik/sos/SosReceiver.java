/*
 * Counts screen-on and screen-off broadcasts and, when TRIGGER_COUNT of them arrive within the
 * window the first one opens, texts every ticked SOS number the same message. Locating is
 * asynchronous: the text is built and sent in the callback, which is called at once with null when
 * locating cannot start.
 */
package com.obvivik.sos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.maxtotalsecurity.R;
import com.obvivik.antitheft.AlarmSmsHelper;
import com.obvivik.antitheft.LocationFinder;
import com.obvivik.data.SosDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SOS trigger: the screen switched on or off TRIGGER_COUNT times within WINDOW_MILLIS (power button
 * pressed quickly) texts the SOS message, with a map link of the phone's location when one is
 * found, to every selected SOS contact.
 */
public class SosReceiver extends BroadcastReceiver {

    static final int TRIGGER_COUNT = 5;
    static final long WINDOW_MILLIS = 5000;

    /**
     * Instance state, so counts add up only over broadcasts delivered to this same receiver
     * object.
     */
    int counter = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable resetCounter = new ResetCounterRunnable(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_SCREEN_ON.equals(action) && !Intent.ACTION_SCREEN_OFF.equals(action)) {
            return;
        }
        counter++;
        // Only the first event of a run posts resetCounter, WINDOW_MILLIS after it; events at 0,
        // 1, 2, 3 and 4 s reach 5 before it runs.
        if (counter == 1) {
            handler.postDelayed(resetCounter, WINDOW_MILLIS);
        }
        if (counter >= TRIGGER_COUNT) {
            counter = 0;
            // Drops the pending resetCounter so it cannot cut into the next run of presses.
            handler.removeCallbacks(resetCounter);
            sendSos(context.getApplicationContext());
        }
    }

    static List<String> selectedNumbers(Context context) {
        List<String> numbers = new ArrayList<String>();
        SQLiteDatabase db = new SosDatabaseHelper(context, SosDatabaseHelper.DB_NAME, null, SosDatabaseHelper.DB_VERSION)
                .getReadableDatabase();
        // Picks only rows stored with selected exactly 1, the value addContact and
        // setContactSelected write for a tick.
        Cursor c = db.query(SosDatabaseHelper.TABLE, new String[]{"number"}, "selected=?", new String[]{"1"},
                null, null, null);
        while (c.moveToNext()) {
            numbers.add(c.getString(0));
        }
        c.close();
        db.close();
        return numbers;
    }

    /** Texts the SOS message to the selected contacts, with the location once it is known. */
    static void sendSos(final Context context) {
        final List<String> numbers = selectedNumbers(context);
        // With no ticked contacts there is no location lookup and no message.
        if (numbers.isEmpty()) {
            return;
        }
        LocationFinder.LocationCallback callback = new LocationFinder.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                String text = context.getString(R.string.sos_message);
                if (location != null) {
                    text += " https://maps.google.com/?q=" + location.getLatitude() + "," + location.getLongitude();
                }
                for (String number : numbers) {
                    AlarmSmsHelper.sendMessage(context, number, text);
                }
            }
        };
        boolean locating;
        try {
            locating = new LocationFinder().startLocating(context, callback);
        } catch (SecurityException e) {
            locating = false;
        }
        if (!locating) {
            callback.onLocation(null);
        }
    }
}

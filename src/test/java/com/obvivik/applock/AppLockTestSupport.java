package com.obvivik.applock;

import android.widget.GridView;

import com.obvivik.applock.common.AppLockDbHelper;

import java.lang.reflect.Field;

/** Shared steps for the app-lock and vault tests. */
public class AppLockTestSupport {

    /** Drops the database singleton, which would keep the previous test's context. */
    public static void resetDb() throws Exception {
        Field f = AppLockDbHelper.class.getDeclaredField("mDBConnection");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lays a list out on a 480x800 screen so that its rows exist. */
    public static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Presses the keypad keys for the digits of pin, then OK. */
    static void type(GridView keypad, String pin) {
        for (char c : pin.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keypad.performItemClick(null, position, position);
        }
        keypad.performItemClick(null, 11, 11);
    }
}

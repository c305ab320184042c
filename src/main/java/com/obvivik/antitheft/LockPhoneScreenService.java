/*
 * Started service that, on its first start, inflates a full-screen opaque view and adds it over
 * other apps and the keyguard. Later starts reuse that view and only repeat the alarm check. The
 * unlock button passes the typed, trimmed password to unlock, which checks it through
 * ResultCallbackHolder with a LockScreenCallback. On success, unlock stops the alarm and the
 * service, and onDestroy then removes the view if it was added.
 */
package com.obvivik.antitheft;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.maxtotalsecurity.R;
import com.obvivik.ResultCallbackHolder;
import com.obvivik.core.PreferenceHelper;

/**
 * Remote lock: covers the screen with a lock view (drawn over other apps) that only the anti-theft
 * password removes; while PREF_PLAY_ALARM is set the alarm sounds. Unlocking clears the lock and
 * alarm flags (LockScreenCallback) and ends the service.
 */
public class LockPhoneScreenService extends Service {

    PreferenceHelper preferenceHelper = new PreferenceHelper();
    View lockView;
    private WindowManager windowManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the existing view, so a second overlay is not stacked on
        // the first.
        if (lockView == null) {
            showLockView();
        }
        if (preferenceHelper.getBoolean2(getApplicationContext(), "PREF_PLAY_ALARM", false)) {
            AlarmSmsHelper.stopFromAlarm = true;
            AlarmSmsHelper.playAlarmSound(getApplicationContext());
        }
        // START_STICKY asks the system to recreate the service after it is killed, so the lock
        // comes back.
        return START_STICKY;
    }

    private void showLockView() {
        lockView = LayoutInflater.from(this).inflate(R.layout.lock_phone_screen, null);
        lockView.findViewById(R.id.lock_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock(((EditText) lockView.findViewById(R.id.lock_password)).getText().toString().trim());
            }
        });
        // Without overlay permission on Android 6.0 and later, the view is built but not added,
        // and windowManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        // Apps cannot use TYPE_PHONE from Android 8.0 on, which requires TYPE_APPLICATION_OVERLAY
        // instead.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.OPAQUE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(lockView, params);
    }

    /** Returns whether the password unlocked the phone. */
    boolean unlock(String password) {
        // A wrong password leaves the overlay and the alarm running and only shows a toast.
        if (new ResultCallbackHolder(getApplicationContext(), new LockScreenCallback(this)).check(password)) {
            AlarmSmsHelper.stopAlarmSound();
            stopSelf();
            return true;
        }
        Toast.makeText(this, R.string.antitheft_wrong_password, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onDestroy() {
        // windowManager is set only once the view has been added, so removal is skipped when
        // showLockView returned early.
        if (windowManager != null && lockView != null) {
            windowManager.removeView(lockView);
        }
        lockView = null;
        super.onDestroy();
    }
}

/*
 * Shows a PIN keypad for the locked app named by the packageName extra and checks each submitted
 * entry against the saved app_lock_password. The keypad view is built first, then either added to
 * the WindowManager as a full-screen overlay, when drawing over apps is allowed, or set as this
 * activity's content. overlayInWindow records which was done, and closeOverlayView removes the
 * view from the WindowManager only when it was added there. On the right PIN, unlock records the
 * package in the unlock table. Unlock, back and onDestroy all end in closeOverlayView.
 */
package com.obvivik.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivik.applock.common.AppLockDbHelper;
import com.obvivik.applock.homewatch.HomeKeyWatcher;
import com.obvivik.applock.keypad.KeypadAdapter;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

/**
 * Lock screen over a locked app (extra "packageName"). The keypad view is laid over the screen
 * through the WindowManager (in the activity itself without overlay permission). The right PIN
 * unlocks the app until it is left (AppUnlockTable); home or recents close the lock screen.
 */
public class PasswordActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Extra key for the locked package. Without it the generic title stays and unlock records
     * nothing.
     */
    public static final String EXTRA_PACKAGE = "packageName";

    HomeKeyWatcher homeKeyWatcher;
    WindowManager windowManager;
    View overlayView;
    Context context;
    String lockedPackage;
    /**
     * Digits entered so far, never more than eight.
     */
    String password = "";
    TextView passwordView;
    /**
     * True only while overlayView is attached through the WindowManager; removeView on a view that
     * was never added there would throw.
     */
    private boolean overlayInWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        lockedPackage = getIntent().getStringExtra(EXTRA_PACKAGE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent because it may go to the WindowManager rather than into the
        // activity's layout.
        overlayView = LayoutInflater.from(this).inflate(R.layout.activity_password, null);
        passwordView = (TextView) overlayView.findViewById(R.id.alTvPassword);
        GridView keypad = (GridView) overlayView.findViewById(R.id.alGvKeypad);
        keypad.setAdapter(new KeypadAdapter(keypad.getContext()));
        keypad.setOnItemClickListener(this);
        overlayView.findViewById(R.id.alBtnSecurity).setOnClickListener(new SecurityOpenListener(this));
        // Title and icon are filled in before the view is put on screen.
        showLockedApp();

        // There is no runtime overlay check before API 23. From API 23 on, canDrawOverlays must be
        // true; otherwise the view is shown as the activity's own content.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; below that,
            // TYPE_PHONE is used.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            windowManager.addView(overlayView, params);
            overlayInWindow = true;
        } else {
            setContentView(overlayView);
        }

        // The watcher is registered after the view is up, and closeOverlayView unregisters it.
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setCallback(new PasswordHomeKeyListener(this));
        homeKeyWatcher.register();
    }

    private void showLockedApp() {
        TextView title = (TextView) overlayView.findViewById(R.id.alTvTitle);
        ImageView icon = (ImageView) overlayView.findViewById(R.id.alIvAppIcon);
        title.setText(getString(R.string.applock_enter_password));
        // Without a package, the generic title stays and the icon view is left untouched.
        if (lockedPackage == null) {
            return;
        }
        try {
            PackageManager pm = getPackageManager();
            title.setText(pm.getApplicationLabel(pm.getApplicationInfo(lockedPackage, 0)));
            icon.setImageDrawable(pm.getApplicationIcon(lockedPackage));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 9 deletes the last digit, 11 submits, 10 types 0 and any other position p types
        // p + 1. For example, tapping positions 0, 10 and 4 gives "105".
        if (position == 9) {
            if (password.length() > 0) {
                password = password.substring(0, password.length() - 1);
            }
        } else if (position == 11) {
            String saved = new PreferenceHelper().getString2(context, "app_lock_password", "");
            // An empty saved PIN never matches, even when nothing was typed.
            if (!saved.isEmpty() && saved.equals(password)) {
                unlock();
                // Returns at once because the screen is closing, so the dots are not redrawn.
                return;
            }
            // A wrong PIN clears the entry, so the dots drop to none after the toast.
            password = "";
            Toast.makeText(context, getString(R.string.password_dont_match), Toast.LENGTH_LONG).show();
        } else if (password.length() < 8) {
            password += position == 10 ? "0" : String.valueOf(position + 1);
        }
        // The field shows one bullet per digit and never the digits themselves.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            dots.append('\u2022');
        }
        passwordView.setText(dots);
    }

    /**
     * Lets the locked app through until it is left, then closes the lock screen.
     */
    void unlock() {
        if (lockedPackage != null) {
            AppLockDbHelper.initDB(getApplicationContext());
            AppLockDbHelper db = AppLockDbHelper.getDBAdapterInstance();
            // The helper is opened for writing just for this insert and closed in the finally
            // block, even if the insert throws.
            db.writeOpen();
            try {
                db.insertUnlockApp(lockedPackage);
            } finally {
                db.close();
            }
        }
        // The view is taken off the screen before finish.
        closeOverlayView();
        finish();
    }

    /**
     * Stops the home-key watcher and takes the lock view off the screen; safe to call twice.
     */
    void closeOverlayView() {
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
        }
        // The flag check limits removeView to a view added through the WindowManager; a
        // content-view fallback goes away with the activity.
        if (overlayView != null && overlayInWindow) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing the flag and the view turns a second call into a no-op for the view, since
        // unlock, back and onDestroy can each reach here.
        overlayInWindow = false;
        overlayView = null;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the locked app for the home screen instead of revealing it.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The lock view is removed before the home screen starts, so it does not stay over the
        // launcher.
        closeOverlayView();
        startActivity(home);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers any other end of the activity while the overlay is still attached; after unlock
        // or back, the cleared flag makes this skip the view.
        closeOverlayView();
        super.onDestroy();
    }
}

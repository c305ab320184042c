/*
 * Anti-theft home screen. The configure row reads anti_theft_isactive on every resume and shows
 * either setup text or disable text. A tap on that row goes through PermissionClickListener.
 * Permission results for request 101 and the return from request 1 re-enter this path.
 * configureAntiTheft then either pushes AntiTheftSetupFragment onto the back stack or asks whether
 * to disable. The options menu shows its disable item only while anti-theft is active.
 */
package com.obvivik.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

/**
 * Anti-theft home: configure (or disable) anti-theft and open remote lock, alarm, locate, delete,
 * the feature list, device administrator and the help page; the options menu has settings,
 * disable and help. MainActivity knows it as AntiTheftActivity.
 */
public class AntiTheftHomeFragment extends Fragment {

    PreferenceHelper prefs = new PreferenceHelper();
    View rootView;
    ViewGroup container;
    TextView configureText;
    TextView configureDescText;
    Menu menu;

    public AntiTheftHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_antitheft_home, container, false);
        // The container's id is the target of the setup transaction, so setup replaces this screen
        // in the same view; the help listener also receives it.
        this.container = container;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.anti_theft));
        configureText = (TextView) rootView.findViewById(R.id.at_configure_text);
        configureDescText = (TextView) rootView.findViewById(R.id.at_configure_desc);
        rootView.findViewById(R.id.at_configure).setOnClickListener(new PermissionClickListener(this));
        rootView.findViewById(R.id.at_remote_lock).setOnClickListener(new OpenLockFragmentClickListener(this));
        rootView.findViewById(R.id.at_remote_alarm).setOnClickListener(new OpenAlarmFragmentClickListener(this));
        rootView.findViewById(R.id.at_remote_locate).setOnClickListener(new OpenLocateFragmentClickListener(this));
        rootView.findViewById(R.id.at_remote_delete).setOnClickListener(new OpenDeleteFragmentClickListener(this));
        rootView.findViewById(R.id.at_features).setOnClickListener(new OpenFeatureFragmentClickListener(this));
        rootView.findViewById(R.id.at_device_admin).setOnClickListener(new OpenDeviceAdminClickListener(this));
        rootView.findViewById(R.id.layoutHowtouse).setOnClickListener(new OpenHelpFragmentClickListener(this, container));
        // Focusable in touch mode so the root view receives key events for MenuKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new MenuKeyListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so returning from setup or disable shows the current state.
        boolean active = isActive();
        configureText.setText(getString(active ? R.string.antitheft_disable : R.string.configure));
        configureDescText.setText(getString(active ? R.string.antitheft_active_desc : R.string.configure_desc));
    }

    boolean isActive() {
        // A never-set flag defaults to "false" and counts as inactive; "TRUE" counts as active.
        // This reads from rootView, so it works only after onCreateView.
        return prefs.getString2(rootView.getContext(), "anti_theft_isactive", "false").equalsIgnoreCase("true");
    }

    /** Reached once the setup gates are passed: not configured opens setup, else offers to disable. */
    void configureAntiTheft() {
        // When active, a confirm dialog is shown instead of setup, and the return keeps setup from
        // opening as well.
        if (isActive()) {
            new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.anti_theft))
                    .setMessage(getString(R.string.antitheft_disable_confirm))
                    .setPositiveButton(getString(R.string.ok), new DisableAntiTheftDialogListener(this))
                    .setNegativeButton(getString(R.string.cancel), new CancelClickListener(this)).show();
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(container.getId(), new AntiTheftSetupFragment());
        // The back stack entry lets Back return from setup to this screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 continues to configuration below Android M, where no overlay permission
        // exists. From M on, it continues only if canDrawOverlays now holds.
        if (requestCode == 1 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getActivity()))) {
            configureAntiTheft();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 101 is handled. A single denied result stops without a message, while an
        // empty result array passes the loop.
        if (requestCode != 101) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // With everything granted, the configure row's click path runs again from the start.
        new PermissionClickListener(this).onClick(rootView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.antitheft_menu, menu);
        this.menu = menu;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem disable = menu.findItem(R.id.at_menu_disable);
        // onPrepareOptionsMenu can run before onCreateView, and isActive needs rootView, so the
        // item is left unchanged until the view exists.
        if (disable != null && rootView != null) {
            disable.setVisible(isActive());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens AntiTheftPrefActivity as a separate activity, not a fragment in this
        // container.
        if (id == R.id.at_menu_settings) {
            Activity activity = getActivity();
            startActivity(new Intent(activity, AntiTheftPrefActivity.class));
            return true;
        } else if (id == R.id.at_menu_disable) {
            // The menu's disable dialog has the same text as the configure row's dialog but uses
            // its own listeners, DisableAntiTheftListener and CancelSettingsDialogListener.
            new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.anti_theft))
                    .setMessage(getString(R.string.antitheft_disable_confirm))
                    .setPositiveButton(getString(R.string.ok), new DisableAntiTheftListener(this))
                    .setNegativeButton(getString(R.string.cancel), new CancelSettingsDialogListener(this)).show();
            return true;
        } else if (id == R.id.at_menu_help) {
            // Help reuses the help row's listener, passing the root view as the clicked view.
            new OpenHelpFragmentClickListener(this, container).onClick(rootView);
            return true;
        }
        // Unhandled items go to the superclass, so the host activity or other fragments can still
        // take them.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows whether this app's AntiTheftAdminReceiver is an active device administrator and switches
 * that state with one button. onCreateView gets DevicePolicyManager and builds the admin
 * component. Each click asks isAdmin again: a removal goes through a confirmation dialog, and an
 * activation goes through the system's add-admin screen. onResume refreshes the status text and
 * button label, which also happens when the user returns from that system screen. onActivityResult
 * records a successful activation in pref_device_admin.
 */
package com.obvivik.antitheft;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

/** Device administrator of anti-theft (needed for the remote lock): enable or remove it. */
public class DeviceAdminFragment extends Fragment {

    /**
     * Links the add-admin request to the check in onActivityResult.
     */
    static final int REQUEST_ENABLE_ADMIN = 3;

    PreferenceHelper preferenceHelper = new PreferenceHelper();
    View rootView;
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    public DeviceAdminFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_device_admin));
        rootView = inflater.inflate(R.layout.antitheft_device_admin, container, false);
        devicePolicyManager = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(getActivity(), AntiTheftAdminReceiver.class);
        rootView.findViewById(R.id.at_admin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live admin state is read at click time, so the button acts on the current
                // state even if it changed after onResume.
                if (isAdmin()) {
                    new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.antitheft_device_admin))
                            .setMessage(getString(R.string.antitheft_admin_remove_confirm))
                            .setPositiveButton(getString(R.string.ok), new DeviceAdminRemoveListener(DeviceAdminFragment.this))
                            .setNegativeButton(getString(R.string.cancel), new DismissDialogListener(DeviceAdminFragment.this)).show();
                } else {
                    // The system shows its own add-admin screen with the explanation text. The
                    // outcome returns to onActivityResult under REQUEST_ENABLE_ADMIN.
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.antitheft_admin_explanation));
                    startActivityForResult(intent, REQUEST_ENABLE_ADMIN);
                }
            }
        });
        return rootView;
    }

    boolean isAdmin() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read once per resume so the status text and the button label use the same state.
        boolean admin = isAdmin();
        ((TextView) rootView.findViewById(R.id.at_admin_status)).setText(getString(admin
                ? R.string.antitheft_admin_on : R.string.antitheft_admin_off));
        ((Button) rootView.findViewById(R.id.at_admin_button)).setText(getString(admin
                ? R.string.antitheft_admin_remove : R.string.antitheft_admin_enable));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed activation writes the flag. A cancel leaves it unchanged, and nothing
        // here sets it back to false.
        if (requestCode == REQUEST_ENABLE_ADMIN && resultCode == Activity.RESULT_OK) {
            preferenceHelper.setBoolean(rootView.getContext(), "pref_device_admin", true);
        }
    }
}

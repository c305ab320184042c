/*
 * Puts taps on the mode list behind the permission to write system settings. When
 * AppUtils.isMarshmallowOrLater holds and Settings.System.canWrite returns false, a prompt is
 * shown instead. Its Allow button opens the system settings screen, its Deny button only closes
 * the prompt, and the tap is not passed on. In every other case the tap goes unchanged to the
 * fragment's modeItemClickListener.
 */
package com.obvivik;

import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.obvivik.core.AppUtils;
import com.maxtotalsecurity.R;

class ModeItemClickListener implements AdapterView.OnItemClickListener {

    final Modes.ModesPagerHandler owner;

    ModeItemClickListener(Modes.ModesPagerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int myPosition, final long mylng) {
        if (AppUtils.isMarshmallowOrLater(owner.modesFragment.getActivity())) {
            // Settings.System.canWrite exists only from API 23, which is why it is checked inside
            // the version branch.
            boolean settingsCanWrite = Settings.System.canWrite(owner.modesFragment.getActivity());
            if (!settingsCanWrite) {
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(owner.modesFragment.getActivity());
                dialog.setMessage(owner.modesFragment.getString(R.string.system_setting_dialog));
                // WriteSettingsDialogListener opens the manage-write-settings screen;
                // DenyDialogListener only dismisses.
                dialog.setPositiveButton(owner.modesFragment.getString(R.string.allow), new WriteSettingsDialogListener(this));
                dialog.setNegativeButton(owner.modesFragment.getString(R.string.deny), new DenyDialogListener(this));
                dialog.create();
                dialog.show();
            } else {
                owner.modesFragment.modeItemClickListener.onItemClick(parent, view, myPosition, mylng);
            }
        } else {
            owner.modesFragment.modeItemClickListener.onItemClick(parent, view, myPosition, mylng);
        }
    }
}

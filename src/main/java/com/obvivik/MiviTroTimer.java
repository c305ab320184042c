/*
 * A countdown that shows a dialog on every tick and dismisses it when the time is up. On finish it
 * makes the optimize button clickable again. Unless the static suppressNavigation flag is set, it
 * then either reports item 1 to the fragment's action listener, when overlay permission is held,
 * or replaces the activity content with a new MiviTro fragment tagged "MiviTroActivity".
 */
package com.obvivik;

import android.app.Dialog;
import android.os.CountDownTimer;

import com.obvivik.taskmanager.OverlayPermissionChecker;

class MiviTroTimer extends CountDownTimer {
    final MiviTro optimizer;
    final Dialog dialog;

    MiviTroTimer(MiviTro fragment, long millisInFuture, long countDownInterval, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.optimizer = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is called on every tick, so the dialog stays shown for the whole countdown.
        this.dialog.show();
    }

    @Override
    public void onFinish() {
        this.dialog.dismiss();
        // The button is made clickable again here, at the end of the countdown.
        this.optimizer.optimizeButton.setClickable(true);
        if (!MiviTro.suppressNavigation) {
            if (OverlayPermissionChecker.hasPermission(this.optimizer.getActivity())) {
                this.optimizer.actionListener.onBatteryItemClicked(1);
                // This return skips the fragment replacement below.
                return;
            }
            MiviTro batteryFragment = new MiviTro();
            this.optimizer.getActivity().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, batteryFragment, "MiviTroActivity").commit();
        }
    }
}

/*
 * Shows a non-cancelable confirmation dialog for the alarm demo. OK hands off to
 * StartAlarmDemoDialogListener and Cancel to CancelAlarmDialogListener, and each receives this
 * listener so it can reach the fragment.
 */
package com.obvivik.antitheft;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.maxtotalsecurity.R;

class AlarmDemoClickListener  implements android.view.View.OnClickListener {

    final RemoteAlarmFragment owner ;

    AlarmDemoClickListener( final RemoteAlarmFragment owner ){
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {

        // The dialog is built on the fragment's inflated view, so the fragment must already have
        // set rootView.
        AlertDialog.Builder builder = new AlertDialog.Builder( owner.rootView.getContext());
        builder.setTitle( owner.getString(R.string.alarm_demo));
        builder.setMessage(owner.getString(R.string.alarm_demo_text)).setCancelable(false).setPositiveButton(owner.getString(R.string.ok), new StartAlarmDemoDialogListener(this)).setNegativeButton(owner.getString(R.string.cancel), new CancelAlarmDialogListener(this));
        AlertDialog alert = builder.create();

        alert.show();
    }

}

/*
 * Reads the stored anti-theft flag at click time, so enabling anti-theft takes effect without
 * rebuilding the home screen.
 */
package com.obvivik.antitheft;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/**
 * Opens DeviceAdminFragment only while anti-theft is active. Otherwise a toast asks the user to
 * configure it first.
 */
class OpenDeviceAdminClickListener  implements View.OnClickListener {

    final AntiTheftHomeFragment owner;

    OpenDeviceAdminClickListener( final AntiTheftHomeFragment owner ) {

        this.owner = owner;
    }

    public void onClick(View view)
    {
        // The flag is stored as a string. A missing value defaults to "false", and
        // equalsIgnoreCase accepts "true" in any letter case.
        if( owner.prefs.getString2(owner.rootView.getContext(), "anti_theft_isactive", "false").equalsIgnoreCase("true"))
        {
            DeviceAdminFragment fragment = new DeviceAdminFragment();
            FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
            transaction.replace(owner.container.getId(), fragment);
            // The back stack entry lets Back return to the home fragment.
            transaction.addToBackStack(null);
            transaction.commit();

        }else{
            Toast toast = Toast.makeText(owner.getActivity(), R.string.configure_antitheft, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}

/*
 * Decides what the configure action does. When AppUtils reports that runtime permissions apply, it
 * first obtains the contacts, phone state, coarse location and SMS permissions, then the overlay
 * permission, and only then calls owner.configureAntiTheft.
 */
package com.obvivik.antitheft;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.obvivik.core.AppUtils;

class PermissionClickListener implements View.OnClickListener {

    final AntiTheftHomeFragment owner;

    PermissionClickListener( final AntiTheftHomeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(AppUtils.needsRuntimePermissions(owner.getActivity()))
        {
            // All five must be granted; a single missing one leads to a request for the whole set.
            if (owner.getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED&&
                    owner.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    owner.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    owner.getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    owner.getActivity().checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED){


                // The overlay permission can only be granted from a system settings screen, not
                // through requestPermissions.
                if (!Settings.canDrawOverlays(owner.getActivity())) {
                    //If the draw over permission is not available open the settings screen
                    //to grant the permission.
                    Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + owner.getActivity().getPackageName()));
                    // The package: URI opens this app's own settings page. The result comes back
                    // to the owner's onActivityResult with request code 1.
                    owner.startActivityForResult(i,1);
                }
                else
                {
                    owner.configureAntiTheft();
                }
            }else{
                // Answers arrive in the fragment's onRequestPermissionsResult with code 101;
                // configureAntiTheft is not called here.
                owner.requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_SMS}, 101);
            }
        }
        else
        {
            // No permission checks happen on this path, so configuration starts right away.
            owner.configureAntiTheft();
        }
    }

}

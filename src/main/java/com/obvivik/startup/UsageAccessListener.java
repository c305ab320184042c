/*
 * Dialog button handler that opens the system Usage Access settings screen. It starts that screen
 * in a new task from the parent dialog's activity and does not dismiss the dialog itself.
 */
package com.obvivik.startup;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class UsageAccessListener implements DialogInterface.OnClickListener 
{
    final UsageAccessDialog parent;

    UsageAccessListener(UsageAccessDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        Intent usageIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        usageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.activity.startActivity(usageIntent);
    }
}

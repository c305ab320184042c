package com.obvivik.taskmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The action listener for navigating into the "Usage Access" settings.
 */
class UsageAccessClickListener implements DialogInterface.OnClickListener {
    /**
     * The prompt that shows the dialog.
     */
    final UsageAccessPrompt prompt;

    /**
     * The constructor.
     *
     * @param prompt The prompt that shows the dialog.
     */
    UsageAccessClickListener(UsageAccessPrompt prompt) {
        this.prompt = prompt;
    }

    /**
     * Once we click on the button, navigate into the "Usage Access" settings.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the system screen where usage access is granted.
        Intent usageAccessIntent = new Intent(
                Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK is required when starting from a non-Activity context. The settings screen gets
        // its own task.
        usageAccessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.prompt.activity.startActivity(usageAccessIntent);
    }
}

package com.obvivik.taskmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obvivik.core.PremiumLauncher;

/**
 * Dialog button listener that uninstalls the selected application, or opens
 * the premium features when no subscription is active.
 */
class UninstallClickListener implements DialogInterface.OnClickListener {

    /**
     * The fragment showing the application list.
     */
    final UninstallFragment fragment;

    /**
     * The application details.
     */
    final AppDetails info;

    /**
     * The position in the list.
     */
    final int position;

    /**
     * The constructor.
     *
     * @param fragment The fragment showing the application list.
     * @param info     The application details.
     * @param position The position in the list.
     */
    UninstallClickListener(UninstallFragment fragment, AppDetails info, int position) {
        this.fragment = fragment;
        this.info = info;
        this.position = position;
    }

    /**
     * When clicked, do the uninstall and refresh the list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // uninstalling from here is a premium feature
        if ((fragment.prefs.getBoolean(fragment.rootView.getContext(), "PREF_ANTIVIRUS_PLIMUS", false)) ||
                (fragment.prefs.getBoolean(fragment.rootView.getContext(), "PREF_ONE_MONTH_SUBSCRIPTION", false))
                || (fragment.prefs.getBoolean(fragment.rootView.getContext(), "PREF_ONE_YEAR_SUBSCRIPTION", false))) {
            // Any one of the three purchase flags unlocks uninstalling. Without any of them, the
            // premium screen opens instead.
            Intent intent = new Intent(Intent.ACTION_DELETE);
            // ACTION_DELETE takes the target as a "package:" URI, for example "package:" followed
            // by the package name.
            intent.setData(Uri.parse("package:" + this.info.getPackageName()));

            fragment.startActivity(intent);
            // The row is removed as soon as the uninstall screen starts, before the user confirms;
            // the fragment reloads the list when it resumes, so a cancelled uninstall lists the app
            // again. position must still index this entry, or a different row is dropped or an
            // IndexOutOfBoundsException is thrown.
            fragment.apps.remove(position);
            // Must follow the removal so the list redraws without the row.
            fragment.adapter.notifyDataSetChanged();
        } else {
            PremiumLauncher.openPremiumFeatures(fragment.rootView.getContext());

        }
    }
}

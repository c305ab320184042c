/*
 * Builds the antivirus home screen, wiring most buttons to listener objects that are given this
 * fragment. Each onResume refreshes the database line from a COUNT(*) over virusTable and the
 * dBVersion preference. openScan puts a ProgressFragment carrying the scan type in this fragment's
 * container and adds it to the back stack. The SD-card flow shows a non-cancelable dialog guarded
 * by dialogShown. onActivityResult for request 2586 clears that flag and stores the chosen tree
 * URI under ProgressFragment.PREF_SD_TREE_URI. onDbUpdateFailed offers to start the database
 * update service again.
 */
package com.obvivik.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.database.VirusDatabase;
import com.obvivik.scan.realtimescan.UpdateVirusDatabaseService;

/**
 * Antivirus home (main list row 0, section 0): quick scan (mode 0) and full scan (mode 1) after
 * the virus-database check, SD-card access for scanning and cleaning removable storage, premium
 * and quick-boost entries.
 */
public class AntivirusFragment extends Fragment {

    /**
     * Matched in onActivityResult, which passes over results for any other code.
     */
    static final int REQUEST_SD_TREE = 2586;

    final PreferenceHelper prefs = new PreferenceHelper();
    /** The SD-card access dialog is on screen. */
    boolean dialogShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_antivirus, container, false);
        root.findViewById(R.id.av_title).setOnClickListener(new ActionBarTitleClickListener(this));
        root.findViewById(R.id.av_quick_scan).setOnClickListener(new QuickScanClickListener(this));
        root.findViewById(R.id.av_full_scan).setOnClickListener(new FullScanClickListener(this));
        root.findViewById(R.id.av_sd_access).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSdAccessDialog();
            }
        });
        root.findViewById(R.id.av_premium).setOnClickListener(new OpenPremiumClickListener(this));
        root.findViewById(R.id.av_quick_boost).setOnClickListener(new OpenQuickBoostClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showDatabaseState();
    }

    /** Shows the database version and how many signatures it holds. */
    void showDatabaseState() {
        // If opening or querying the database fails, the screen shows a count of 0 instead of
        // failing.
        int count = 0;
        Cursor c = null;
        try {
            c = VirusDatabase.getInstance(getActivity()).openDatabase()
                    .rawQuery("SELECT COUNT(*) FROM virusTable", null);
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
        } catch (Exception e) {
            count = 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        String version = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("dBVersion", getString(R.string.db_version_value));
        ((TextView) getView().findViewById(R.id.av_db_status))
                .setText(getString(R.string.scan_db_state, version, count));
    }

    /** Opens the scan screen for scan kind mode (0 quick, 1 full) in place of this screen. */
    void openScan(int mode) {
        ProgressFragment scan = new ProgressFragment();
        Bundle args = new Bundle();
        args.putInt("scantype", mode);
        scan.setArguments(args);
        // replace(getId(), …) swaps out whatever sits in this fragment's container. Back then
        // returns here, which runs onResume and a fresh count.
        getFragmentManager().beginTransaction()
                .replace(getId(), scan, "MaxScanOption")
                .addToBackStack("MaxScanOption")
                .commit();
    }

    /** The last database update failed: offers to run it again. */
    void onDbUpdateFailed() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.anti_virus)
                .setMessage(R.string.scan_db_update_failed)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), UpdateVirusDatabaseService.class);
                        intent.putExtra("startUpdate", "DBUPDATE");
                        // From Android 8 on, a background start must go through
                        // startForegroundService, and the service then has to call startForeground
                        // soon after.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getActivity().startForegroundService(intent);
                        } else {
                            getActivity().startService(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /** Asks for access to the removable SD card (Storage Access Framework). */
    void showSdAccessDialog() {
        // Stops a second dialog from stacking. The flag is cleared in onActivityResult for request
        // 2586.
        if (dialogShown) {
            return;
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_sd_access);
        // Back cannot close the dialog, so it ends only through its two buttons.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.sd_open_button).setOnClickListener(new OpenDocumentTreeClickListener(this, dialog));
        dialog.findViewById(R.id.sd_dismiss_button).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialogShown = true;
        dialog.show();
    }

    /** The folder chosen for request 2586: its tree URI is kept with a persistable permission. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SD_TREE) {
            return;
        }
        // Cleared on every result for this request, including a cancel, so the dialog can be
        // opened again.
        dialogShown = false;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri tree = data.getData();
            try {
                // A persistable grant keeps access to the tree after the app restarts.
                getActivity().getContentResolver().takePersistableUriPermission(tree,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                // the grant holds for this session only
            }
            // The URI is stored even when the persistable grant failed.
            prefs.setString(getActivity(), ProgressFragment.PREF_SD_TREE_URI, tree.toString());
        }
    }
}

/*
 * Shows the apps that real-time protection stored as infected. In onCreate it builds three
 * index-aligned lists (entries, labels, icons) from default preferences once and serves them
 * through AppAdapter. Tapping a row opens a non-cancelable dialog that can launch the system
 * uninstall screen for that app. A package-removal receiver is registered in onCreate and
 * unregistered in onDestroy, so it lives as long as the activity.
 */
package com.obvivik.scan.realtimescan;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Apps that real-time protection found infected (still installed), with their icons; a tap offers
 * to uninstall one. Uninstalled apps leave the list (PackageRemovedReceiver).
 */
public class RealtimeScanApplicationList extends AppCompatActivity {

    /** One infected app. */
    static class FlaggedApp {
        /**
         * Parsed from an entry "package\tthreat"; threat is an empty string when the entry has no
         * tab.
         */
        final String packageName;
        final String threat;

        FlaggedApp(String packageName, String threat) {
            this.packageName = packageName;
            this.threat = threat;
        }

        String getPackageName() {
            return packageName;
        }
    }

    /**
     * These three lists share indexes: adapter position i reads apps, names and icons at i, so
     * they must be added to and removed from together.
     */
    final List<FlaggedApp> apps = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    final List<Drawable> icons = new ArrayList<>();
    BaseAdapter adapter;
    View emptyView;
    /**
     * Guards against stacked dialogs; it is set to true just before a dialog is shown.
     */
    boolean dialogShowing;
    PackageRemovedReceiver removedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_apps);
        emptyView = findViewById(R.id.rt_empty);
        findViewById(R.id.rt_close).setOnClickListener(new FinishClickListener(this));
        // load must run before the adapter is created and before the empty view is toggled,
        // because both read apps.
        load();
        adapter = new AppAdapter();
        ListView list = (ListView) findViewById(R.id.rt_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAppDialog(position);
            }
        });
        // Visibility is set only here, so later changes to apps are not reflected by this line.
        emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        removedReceiver = new PackageRemovedReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(removedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(removedReceiver);
        super.onDestroy();
    }

    /** Reads the stored apps; those no longer installed are dropped from the store. */
    void load() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored set is only read; a new set is written back when an entry was dropped.
        Set<String> stored = pref.getStringSet(MaxSecureSDCardProtect.PREF_INFECTED_APPS, new HashSet<String>());
        Set<String> kept = new HashSet<>();
        PackageManager pm = getPackageManager();
        for (String entry : stored) {
            // Limit 2 keeps any later tab inside the threat: "com.example.app\tTrojan.X" gives
            // package com.example.app and threat Trojan.X.
            String[] parts = entry.split("\t", 2);
            try {
                // Throws for a package that is no longer installed, which skips all three list
                // additions and leaves the entry out of kept.
                ApplicationInfo info = pm.getApplicationInfo(parts[0], 0);
                apps.add(new FlaggedApp(parts[0], parts.length > 1 ? parts[1] : ""));
                names.add(String.valueOf(info.loadLabel(pm)));
                icons.add(info.loadIcon(pm));
                kept.add(entry);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
        }
        // Rewrites preferences only when at least one entry was dropped, e.g. 3 stored and 2 kept.
        if (kept.size() != stored.size()) {
            pref.edit().putStringSet(MaxSecureSDCardProtect.PREF_INFECTED_APPS, kept).commit();
        }
    }

    void showAppDialog(int position) {
        // A tap while a dialog is up is ignored, so at most one app dialog exists at a time.
        if (dialogShowing) {
            return;
        }
        final FlaggedApp app = apps.get(position);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_realtime_app);
        // Not cancelable, so it closes only through its buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.rt_dialog_text)).setText(
                getString(R.string.scan_realtime_threat, app.threat, names.get(position)));
        dialog.findViewById(R.id.rt_dialog_uninstall).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the system uninstall prompt, and this dialog stays open meanwhile.
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())));
            }
        });
        dialog.findViewById(R.id.rt_dialog_close).setOnClickListener(new DismissAndResetListener(this, dialog));
        dialogShowing = true;
        dialog.show();
    }

    class AppAdapter extends BaseAdapter {
        public int getCount() {
            return apps.size();
        }

        public Object getItem(int position) {
            return apps.get(position);
        }

        public long getItemId(int position) {
            // The row position serves as the id, because the lists have no other key.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its icon, name and threat texts are overwritten.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.realtime_app_row, parent, false);
            ((ImageView) row.findViewById(R.id.rt_row_icon)).setImageDrawable(icons.get(position));
            ((TextView) row.findViewById(R.id.rt_row_name)).setText(names.get(position));
            ((TextView) row.findViewById(R.id.rt_row_threat)).setText(apps.get(position).threat);
            return row;
        }
    }
}

/*
 * Lists the user-installed apps in a ListView and, on a tap, shows a yes/no dialog whose positive
 * button hands the chosen app and its row position to UninstallClickListener. onCreateView builds
 * the list and its adapter once. onResume clears and refills the shared apps list from the package
 * manager, then notifies the adapter, so the adapter, the click handler and the dialog all index
 * the same sorted list. loadApps reads the package manager through rootView, so it can only run
 * after onCreateView has set it.
 */
package com.obvivik.taskmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user-installed apps; a tap asks whether to uninstall the app (a premium feature, see
 * UninstallClickListener).
 */
public class UninstallFragment extends Fragment {

    PreferenceHelper prefs = new PreferenceHelper();
    View rootView;
    /**
     * Shared by the adapter, the click handler and the dialog; a row's position is its index here,
     * so the order loadApps sets must hold until the next reload.
     */
    List<AppDetails> apps = new ArrayList<AppDetails>();
    BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taskmanager_uninstall, container, false);
        adapter = new AppsAdapter();
        ListView list = (ListView) rootView.findViewById(R.id.tm_uninstall_list);
        // With no user-installed apps the ListView hides itself and this view shows instead.
        list.setEmptyView(rootView.findViewById(R.id.tm_uninstall_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes apps directly, as the list has no header rows.
                confirmUninstall(position);
            }
        });
        return rootView;
    }

    /**
     * The list is loaded on each resume: back from the system uninstall screen it shows what is
     * installed now, so an app whose uninstall was cancelled is listed again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared first because loadApps only appends; without it each resume would add every app
        // again.
        apps.clear();
        loadApps();
        // Needed after the list changes under the adapter, or the ListView would keep drawing the
        // old rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Apps the user installed (no system apps, not this app), by label.
     */
    private void loadApps() {
        PackageManager pm = rootView.getContext().getPackageManager();
        String own = rootView.getContext().getPackageName();
        // Flags 0 asks for no extra package detail; only applicationInfo, packageName and
        // versionName are read.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            // System apps, including ones the user has updated, keep FLAG_SYSTEM and are skipped,
            // as is this app itself.
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(own)) {
                continue;
            }
            AppDetails details = new AppDetails();
            // loadLabel falls back to the package name when the app has no label, so the sort
            // below always has a string to compare.
            details.setLabel(ai.loadLabel(pm).toString());
            details.setPackageName(info.packageName);
            details.setVersion(info.versionName);
            apps.add(details);
        }
        Collections.sort(apps, new Comparator<AppDetails>() {
            @Override
            public int compare(AppDetails a, AppDetails b) {
                // Case is ignored, so "camera" sorts between "Calculator" and "Dialer" rather than
                // after every capitalised label; equal labels keep their order, since
                // Collections.sort is stable.
                return a.getLabel().compareToIgnoreCase(b.getLabel());
            }
        });
    }

    private void confirmUninstall(int position) {
        // Looks up the entry the tapped row shows; the title and the message both use its label.
        AppDetails details = apps.get(position);
        new AlertDialog.Builder(rootView.getContext())
                .setTitle(details.getLabel())
                .setMessage(getString(R.string.tm_uninstall_confirm, details.getLabel()))
                .setPositiveButton(R.string.yes, new UninstallClickListener(this, details, position))
                .setNegativeButton(R.string.no, new CancelClickListener(this))
                .show();
    }

    private class AppsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so the same app can get a different id after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when the ListView has none to reuse, and
            // every field below is set again so nothing from the previous app stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.taskmanager_uninstall_row, parent, false);
            }
            AppDetails details = apps.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.tm_un_icon);
            try {
                // The icon is looked up on each bind rather than stored in AppDetails.
                icon.setImageDrawable(parent.getContext().getPackageManager()
                        .getApplicationIcon(details.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                // An app removed since the last load has no icon; the recycled row's old icon is
                // cleared rather than left showing.
                icon.setImageDrawable(null);
            }
            ((TextView) convertView.findViewById(R.id.tm_un_label)).setText(details.getLabel());
            ((TextView) convertView.findViewById(R.id.tm_un_version)).setText(
                    details.getVersion() == null ? details.getPackageName()
                            : details.getPackageName() + " " + details.getVersion());
            return convertView;
        }
    }
}

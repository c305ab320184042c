/*
 * Lists running apps that have a launchable screen and lets the user end the checked ones.
 * onCreateView registers a receiver for ACTION_LOAD_FINISH and starts a thread running
 * LoadFinishBroadcaster; loadProcesses, run on that thread, publishes its finished list in the
 * volatile field loaded, and the receiver's showLoaded copies it into apps, the list the adapter
 * shows, on the main thread. endSelected ends the checked entries, removes their rows and asks a
 * SystemOptimizerFragment parent to measure memory again.
 */
package com.obvivik.taskmanager;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The running apps. They are loaded on a worker thread (LoadFinishBroadcaster), which announces
 * the end with ACTION_LOAD_FINISH; checked apps are ended with "End selected".
 */
public class ProcessListFragment extends Fragment {

    /**
     * Action of the broadcast that makes the receiver registered in onCreateView call showLoaded;
     * the sender must use this same string.
     */
    static final String ACTION_LOAD_FINISH = "com.obvivik.taskmanager.ACTION_LOAD_FINISH";

    /** Apps used within this time count as running when usage access is granted. */
    private static final long RECENT_USE = 60 * 60 * 1000;

    ProcessInfoLoader processInfo;
    View rootView;
    Thread loader;

    /**
     * The receiver is registered and unregistered on this one context, which Android needs to
     * match the two calls.
     */
    private Context appContext;
    /**
     * Written once by the loader thread with a complete list and read on the main thread; volatile
     * makes that finished list visible there.
     */
    private volatile List<AppEntry> loaded = new ArrayList<AppEntry>();
    /**
     * The list the adapter shows; changed only on the main thread, in showLoaded and endSelected.
     */
    private final List<AppEntry> apps = new ArrayList<AppEntry>();
    private RunningAppsAdapter adapter;
    private TextView status;

    private final BroadcastReceiver loadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoaded();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taskmanager_process_list, container, false);
        appContext = rootView.getContext().getApplicationContext();
        status = (TextView) rootView.findViewById(R.id.tm_status);
        status.setText(R.string.tm_loading);
        adapter = new RunningAppsAdapter(rootView.getContext(), apps);
        ((ListView) rootView.findViewById(R.id.tm_process_list)).setAdapter(adapter);
        ((Button) rootView.findViewById(R.id.tm_end_selected)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endSelected();
            }
        });
        // Registered before the loader starts, so the finish broadcast cannot come before a
        // receiver exists.
        appContext.registerReceiver(loadFinishReceiver, new IntentFilter(ACTION_LOAD_FINISH));
        loader = new Thread(new LoadFinishBroadcaster(this));
        loader.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; later broadcasts no longer reach
        // showLoaded.
        appContext.unregisterReceiver(loadFinishReceiver);
        super.onDestroyView();
    }

    /**
     * Builds the sorted list of running apps that have a screen, leaving out this app. Runs on the
     * loader thread.
     */
    void loadProcesses() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Drops a name seen both as a running process and as a recently used package; order does
        // not matter since the result is sorted.
        Set<String> names = new LinkedHashSet<String>();
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                names.add(info.processName);
            }
        }
        // Android 5+ shows only this app's processes; usage access reveals the apps in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && UsageAccessPrompt.hasUsageAccess(appContext)) {
            UsageStatsManager usm = (UsageStatsManager) appContext.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // Daily buckets can reach further back than the asked range, so the check below keeps
            // only packages last used within the past hour.
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - RECENT_USE, now);
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (s.getLastTimeUsed() >= now - RECENT_USE) {
                        names.add(s.getPackageName());
                    }
                }
            }
        }
        InstalledAppFinder finder = new InstalledAppFinder(appContext);
        List<AppEntry> result = new ArrayList<AppEntry>();
        for (String name : names) {
            // Starts from a bare ApplicationInfo holding only the name; loadAppInfo and
            // loadPackageInfo fill in the rest before the entry is filtered.
            ApplicationInfo raw = new ApplicationInfo();
            raw.processName = name;
            AppEntry entry = new AppEntry(appContext, raw);
            entry.loadAppInfo(finder);
            entry.loadPackageInfo();
            // Skips names with no launchable activity, and this app's own package.
            if (!entry.hasLaunchableActivity() || entry.getPackageName().equals(appContext.getPackageName())) {
                continue;
            }
            entry.loadDetails(processInfo);
            // Check state is kept as the string "true" or "false", which endSelected and the
            // adapter compare against.
            entry.setChecked("false");
            result.add(entry);
        }
        Collections.sort(result);
        // Published in one assignment, only after the list is complete and sorted.
        loaded = result;
    }

    private void showLoaded() {
        apps.clear();
        // Copied, so endSelected removes rows from the shown list only.
        apps.addAll(loaded);
        adapter.notifyDataSetChanged();
        if (!apps.isEmpty()) {
            status.setText(getString(R.string.tm_running_count, apps.size()));
            return;
        }
        status.setText(R.string.tm_no_running_apps);
        // With no apps and no usage access, the prompt offers the access that reveals other apps;
        // getActivity is null once the fragment is detached, and then no prompt is shown.
        if (!UsageAccessPrompt.hasUsageAccess(appContext) && getActivity() != null) {
            new UsageAccessPrompt(getActivity()).show();
        }
    }

    /**
     * Ends the checked apps' background processes and drops their rows.
     */
    void endSelected() {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        int ended = 0;
        for (Iterator<AppEntry> it = apps.iterator(); it.hasNext(); ) {
            AppEntry entry = it.next();
            if ("true".equals(entry.getChecked())) {
                am.killBackgroundProcesses(entry.getPackageName());
                // Removing through the iterator keeps the loop valid. Example: three checked of
                // five rows leaves two rows and reports 3 ended.
                it.remove();
                ended++;
            }
        }
        // Nothing was checked, so the list is unchanged and only the status is updated.
        if (ended == 0) {
            status.setText(R.string.tm_none_selected);
            return;
        }
        adapter.notifyDataSetChanged();
        status.setText(getString(R.string.tm_ended_apps, ended));
        // Only a SystemOptimizerFragment parent is asked to measure memory again after apps are
        // ended.
        if (getParentFragment() instanceof SystemOptimizerFragment) {
            ((SystemOptimizerFragment) getParentFragment()).measureMemory();
        }
    }
}

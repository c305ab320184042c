/*
 * onCreateView builds the views and starts a scan at once. A tick runnable on the main-thread
 * handler animates progress, while a background thread scores each non-system app other than this
 * one through RiskScoreCalculator.saveRiskEntry and posts progress updates. When the thread ends,
 * it posts showResults, which removes the pending tick and reloads all recorded apps from
 * RiskDatabase into riskApps for the list. Tapping a row fills the permission adapter and animates
 * the details panel in. onDestroyView sets the stopped flag and clears the handler, so the thread
 * quits between apps and late results are dropped.
 */
package com.obvivik.privacymanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.database.RiskDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy manager: scans the installed apps' permissions on a worker thread, scores each app
 * with RiskScoreCalculator, then lists the risky apps; tapping one shows its permissions.
 */
public class PrivacyMain extends Fragment {

    /**
     * These package-visible fields are open to the helper runnables that are given this fragment.
     */
    int tickCount;
    ScanProgressText progressText;
    /**
     * Written by the scanner thread and read on the main thread, hence volatile. Only the scanner
     * thread increments scannedCount.
     */
    volatile int scannedCount;
    volatile int totalCount;
    ScanIndicatorView scanIndicator;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable tickRunnable;
    long tickDelay = 50;
    Thread scanner;

    /**
     * Set on the main thread in onDestroyView, and read by the scanner loop and by showResults.
     */
    private volatile boolean stopped;
    private TextView status;
    private View detailsPanel;
    private TextView detailsTitle;
    private PermissionListAdapter permissionAdapter;
    private final List<RiskApp> riskApps = new ArrayList<RiskApp>();
    private RiskAppAdapter riskAppAdapter;

    /** One scored app as stored in RiskDatabase. */
    static class RiskApp {
        String name;
        byte[] icon;
        String permissions;
        float score;
        String level;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privacy_main, container, false);
        progressText = (ScanProgressText) rootView.findViewById(R.id.pm_progress_text);
        scanIndicator = (ScanIndicatorView) rootView.findViewById(R.id.pm_scan_indicator);
        status = (TextView) rootView.findViewById(R.id.pm_status);
        detailsPanel = rootView.findViewById(R.id.pm_details_panel);
        detailsTitle = (TextView) rootView.findViewById(R.id.pm_details_title);
        permissionAdapter = new PermissionListAdapter(rootView.getContext());
        permissionAdapter.setTitles(new ArrayList<CharSequence>());
        permissionAdapter.setDescriptions(new ArrayList<CharSequence>());
        ((ListView) rootView.findViewById(R.id.pm_permission_list)).setAdapter(permissionAdapter);
        rootView.findViewById(R.id.pm_details_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same animation class serves both directions. Here it is started only while
                // the panel shows, and showPermissions starts it only while the panel is hidden.
                if (detailsPanel.getVisibility() == View.VISIBLE) {
                    detailsPanel.startAnimation(new ExpandCollapseAnimation(detailsPanel, 300));
                }
            }
        });
        riskAppAdapter = new RiskAppAdapter();
        ListView appList = (ListView) rootView.findViewById(R.id.pm_app_list);
        appList.setAdapter(riskAppAdapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPermissions(riskApps.get(position));
            }
        });
        // The application context is passed because the scan thread and showResults can outlive
        // this view.
        startScan(rootView.getContext().getApplicationContext());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        stopped = true;
        // Drops pending ticks, progress updates and a queued showResults. The thread itself stops
        // at its next stopped check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void startScan(final Context context) {
        status.setText(R.string.pm_scanning);
        tickRunnable = new ScanTickRunnable(this);
        handler.postDelayed(tickRunnable, tickDelay);
        scanner = new Thread(new Runnable() {
            @Override
            public void run() {
                scanApps(context);
                // Posted to the main looper because showResults touches views. It is also posted
                // after an early return on stop, and it then exits at its stopped check.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResults(context);
                    }
                });
            }
        });
        scanner.start();
    }

    /**
     * Scores every user-installed app not scored before. Runs on the scanner thread.
     */
    private void scanApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // Keeps only apps with applicationInfo that lack FLAG_SYSTEM, and never this app.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())) {
                packages.add(info);
            }
        }
        // The total is set before the first progress post, so that update already carries it.
        totalCount = packages.size();
        handler.post(new ProgressTextUpdater(this));
        for (PackageInfo info : packages) {
            // Checked once per app, so a stop takes effect between apps, never in the middle of
            // one.
            if (stopped) {
                return;
            }
            // requestedPermissions is null for an app that requests none, and the count text then
            // uses 0.
            String[] permissions = info.requestedPermissions;
            try {
                RiskScoreCalculator.saveRiskEntry(context, info.applicationInfo.loadLabel(pm).toString(),
                        toBitmapDrawable(context, info.applicationInfo.loadIcon(pm)), info.packageName, permissions,
                        context.getString(R.string.pm_permission_count, permissions == null ? 0 : permissions.length));
            } catch (RuntimeException e) {
                // A failing app is logged and skipped, and the count below still advances, so
                // scannedCount reaches totalCount.
                Log.e("PrivacyMain", "could not score " + info.packageName, e);
            }
            scannedCount++;
            handler.post(new ProgressTextUpdater(this));
        }
    }

    /** RiskScoreCalculator stores icons as PNG and needs a bitmap; other drawables are drawn into one. */
    private static Drawable toBitmapDrawable(Context context, Drawable icon) {
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return icon;
        }
        // A drawable with no intrinsic size reports -1 (a ColorDrawable, for example) and is drawn
        // at 48x48.
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw(), or the drawable paints into an empty rectangle.
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private void showResults(Context context) {
        handler.removeCallbacks(tickRunnable);
        // The fragment can be detached by the time the thread ends. isAdded also guards the
        // getString call below.
        if (stopped || !isAdded()) {
            return;
        }
        riskApps.clear();
        // The list is read from the database, so it holds every recorded row, not just this run's
        // apps.
        RiskDatabase db = RiskDatabase.getInstance(context);
        db.openForRead();
        Cursor cursor = db.getRecordedApps();
        try {
            while (cursor.moveToNext()) {
                RiskApp app = new RiskApp();
                // The column indexes follow the RiskDatabase table layout, so reordering its
                // columns breaks these reads.
                app.name = cursor.getString(1);
                app.icon = cursor.getBlob(3);
                app.permissions = cursor.getString(4);
                app.score = cursor.getFloat(6);
                app.level = cursor.getString(7);
                riskApps.add(app);
            }
        } finally {
            // The cursor and the database are closed even when a read throws.
            cursor.close();
            db.close();
        }
        riskAppAdapter.notifyDataSetChanged();
        status.setText(getString(R.string.pm_scan_done, riskApps.size()));
    }

    /**
     * Fills the permission list with the app's permissions and slides the panel in.
     */
    private void showPermissions(RiskApp app) {
        PackageManager pm = getActivity().getPackageManager();
        ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
        ArrayList<CharSequence> descriptions = new ArrayList<CharSequence>();
        // Null permissions count as an empty string, and empty pieces from the split are skipped.
        for (String permission : RiskScoreCalculator.splitCommas(app.permissions == null ? "" : app.permissions)) {
            if (permission.length() == 0) {
                continue;
            }
            // Fallback title built from the constant name. For example,
            // android.permission.READ_CONTACTS becomes "read contacts".
            CharSequence title = permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase();
            CharSequence description = permission;
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                title = info.loadLabel(pm);
                CharSequence d = info.loadDescription(pm);
                // Without a system description, the full permission name is kept as the
                // description.
                if (d != null && d.length() > 0) {
                    description = d;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not known on this device: the readable name stands in for the label
            }
            titles.add(title);
            descriptions.add(description);
        }
        permissionAdapter.setTitles(titles);
        permissionAdapter.setDescriptions(descriptions);
        permissionAdapter.notifyDataSetChanged();
        detailsTitle.setText(getString(R.string.pm_permissions_of, app.name));
        // Starts the animation only while the panel is hidden, so tapping another app while it is
        // open just refreshes its contents.
        if (detailsPanel.getVisibility() != View.VISIBLE) {
            detailsPanel.startAnimation(new ExpandCollapseAnimation(detailsPanel, 300));
        }
    }

    private class RiskAppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return riskApps.size();
        }

        @Override
        public Object getItem(int position) {
            return riskApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because rows have no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_app_row, parent, false);
            }
            RiskApp app = riskApps.get(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.pm_row_icon);
            // PNG bytes are decoded on every bind, and a null blob clears the image.
            icon.setImageDrawable(app.icon == null ? null : RiskScoreCalculator.pngToDrawable(parent.getContext(), app.icon));
            ((TextView) convertView.findViewById(R.id.pm_row_name)).setText(app.name);
            ((TextView) convertView.findViewById(R.id.pm_row_risk)).setText(
                    parent.getContext().getString(R.string.pm_risk_row, app.level, Math.round(app.score * 100)));
            return convertView;
        }
    }
}

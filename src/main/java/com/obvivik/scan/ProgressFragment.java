/*
 * Runs an antivirus scan on three chained background threads and shows its progress, the threats
 * found and the outcome. ScanController builds one thread per phase, and each phase ends by
 * calling next, which either starts the following thread or posts the completion, notification,
 * summary and finish tasks. Worker threads report through progress and report, which update shared
 * counters and the synchronized found list and post small Runnable tasks to the main-looper
 * handler; those tasks call the on... methods that touch views. A stop only sets a flag that the
 * phase loops check, so the running phase winds down and next skips the rest.
 */
package com.obvivik.scan;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.provider.DocumentFile;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The scan screen (tag "MaxScanOption"). Argument "scantype": 0 = quick scan (installed apps and
 * external storage), 1 = full scan (device files as well). The scan runs in three phases, each on
 * its own thread: files (stop gives state 2), apps (state 3), media/external storage (state 4).
 * States: 1 = running, 2/3/4 = stopped in that phase, 8 = finished with the report shown.
 */
public class ProgressFragment extends Fragment {

    /**
     * Stored true when a scan starts, and set false once the screen stops showing a running scan
     * or is destroyed.
     */
    static final String PREF_RUNNING = "PREFS_CURRENT_SCAN_RUNNING";
    /** Tree URI granted for the removable SD card (AntivirusFragment, request 2586). */
    static final String PREF_SD_TREE_URI = "PREF_SDCARD_TREE_URI";
    /**
     * A fixed id, so the notification of a later scan replaces the earlier one instead of adding a
     * second.
     */
    static final int NOTIFICATION_ID = 2211;
    /**
     * Minimum gap between two posted progress updates; items in between are only counted.
     */
    static final long PROGRESS_INTERVAL_MS = 100;

    /** Set by the app-phase stop; reset when a scan starts. */
    static boolean appScanInterrupted;

    final PreferenceHelper prefs = new PreferenceHelper();
    /**
     * Bound to the main looper, so tasks posted from the scan threads run on the UI thread in the
     * order they were posted.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    TextView statusText;
    TextView currentText;
    TextView countText;
    Button stopFilesButton;
    Button stopAppsButton;
    Button stopMediaButton;
    Button deleteButton;
    ScanItemAdapter adapter;

    /**
     * Copied from the "scantype" argument in onCreate; only 1 makes the file phase walk fileRoots.
     */
    int scanType;
    /**
     * Written through setScanState, where 8 cannot be replaced by a later stop state.
     */
    int scanState;
    /** 1 = files, 2 = apps, 3 = media. */
    volatile int phase = 1;
    /**
     * Once true, setScanState treats state 1 as not running, which hides every stop button.
     */
    boolean scanCompleted;
    /**
     * Created in onCreate, so a recreated view finds the same controller and its started flag.
     */
    ScanController scanTask;
    Thread fileScanThread;
    Thread appScanThread;
    Thread mediaScanThread;
    volatile boolean fileScanInterrupted;
    volatile boolean mediaScanInterrupted;

    /** Prompt flags: a stop dialog of that phase is open. */
    boolean stopFilesPrompt;
    boolean stopAppsPrompt;
    boolean stopMediaPrompt;
    AlertDialog.Builder stopDialogBuilder;

    /** Files and apps examined so far. */
    volatile int itemCount;
    /**
     * Last path or package passed to progress; onScanProgress reads it on the UI thread, so it may
     * already be ahead of the posted update.
     */
    volatile String currentItem = "";
    /**
     * Time of the last posted progress update; starting at 0 makes the first call post at once.
     */
    long lastProgressPost;
    /**
     * Shared with the scan threads: additions, removals and copies all happen inside synchronized
     * (found).
     */
    final List<ScanItem> found = new ArrayList<>();
    /**
     * Filled by the scanStart thread before it starts the file phase thread, so every phase sees a
     * loaded scanner.
     */
    SignatureScanner signatures;
    /**
     * Roots of the file phase of a full scan; by default only the system directory.
     */
    File[] fileRoots = {Environment.getRootDirectory()};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments scanType stays 0, a quick scan.
            scanType = getArguments().getInt("scantype", 0);
        }
        scanTask = new ScanController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scan_progress, container, false);
        statusText = (TextView) root.findViewById(R.id.scan_status_text);
        currentText = (TextView) root.findViewById(R.id.scan_current_item);
        countText = (TextView) root.findViewById(R.id.scan_counts);
        stopFilesButton = (Button) root.findViewById(R.id.scan_stop_files);
        stopAppsButton = (Button) root.findViewById(R.id.scan_stop_apps);
        stopMediaButton = (Button) root.findViewById(R.id.scan_stop_media);
        deleteButton = (Button) root.findViewById(R.id.scan_delete_button);
        stopFilesButton.setOnClickListener(new StopFileScanClickListener(this));
        stopAppsButton.setOnClickListener(new StopAppScanClickListener(this));
        stopMediaButton.setOnClickListener(new StopMediaScanClickListener(this));
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteSelected();
            }
        });
        adapter = new ScanItemAdapter(getActivity(), new ArrayList<ScanItem>());
        ((ListView) root.findViewById(R.id.scan_results)).setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The started check keeps a recreated view from posting another start, since a phase
        // thread can be started only once.
        if (!scanTask.started) {
            // Posted rather than run directly, so it runs after this view callback has returned.
            handler.post(new ScanThreadStartTask(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanTask.started) {
            // Only a scan that has begun is resumed; before that, onViewCreated has posted the
            // start task instead.
            handler.post(new ScanResumeTask(this));
        }
    }

    @Override
    public void onDestroy() {
        // Run directly rather than posted, so the stop flag is set before the fragment is
        // destroyed.
        new StopScanTask(this).run();
        // getActivity can already be null here, and the preference write needs a context.
        if (getActivity() != null) {
            prefs.setBoolean(getActivity(), PREF_RUNNING, false);
        }
        super.onDestroy();
    }

    /** Back while scanning asks to stop the current phase; otherwise the screen closes. */
    public void onBackPressedCallback() {
        // Only state 1 without completion counts as scanning; the phase picks which stop listener
        // is used, and each listener gets a null view.
        if (scanState == 1 && !scanCompleted) {
            if (phase == 1) {
                new StopFileScanClickListener(this).onClick(null);
            } else if (phase == 2) {
                new StopAppScanClickListener(this).onClick(null);
            } else {
                new StopMediaScanClickListener(this).onClick(null);
            }
        } else if (getActivity() != null) {
            // Otherwise this screen is popped off the fragment back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    void setScanState(int state) {
        // A stop confirmed after the scan already finished keeps the report (8).
        if (scanState == 8 && state >= 2 && state <= 4) {
            return;
        }
        // The state is stored even without a view; in that case the widgets are left as they are.
        scanState = state;
        if (getView() == null) {
            return;
        }
        // Example: state 1 in phase 2 shows only the apps stop button, while states 2, 3, 4 and 8
        // show none.
        boolean running = state == 1 && !scanCompleted;
        stopFilesButton.setVisibility(running && phase == 1 ? View.VISIBLE : View.GONE);
        stopAppsButton.setVisibility(running && phase == 2 ? View.VISIBLE : View.GONE);
        stopMediaButton.setVisibility(running && phase == 3 ? View.VISIBLE : View.GONE);
        if (state == 2) {
            statusText.setText(R.string.scan_stopped_files);
        } else if (state == 3) {
            statusText.setText(R.string.scan_stopped_apps);
        } else if (state == 4) {
            statusText.setText(R.string.scan_stopped_media);
        }
        if (!running) {
            // Any state other than an unfinished state 1 clears the running preference, including
            // 8 and a state 1 set after completion.
            prefs.setBoolean(getActivity(), PREF_RUNNING, false);
        }
        // The delete button appears only with the final report and at least one listed threat;
        // deleteSelected calls this again so the button is hidden once the list empties.
        deleteButton.setVisibility(state == 8 && adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the UI thread from posted tasks and reads the counters that the scan threads write.
     */
    void onScanProgress() {
        currentText.setText(currentItem);
        countText.setText(getString(R.string.scan_summary, itemCount, found.size()));
    }

    /** New threats were found: the result list is rebuilt from them. */
    void onScanRefresh() {
        // Cleared and refilled in place, because adapter.items is the very list the adapter draws.
        adapter.items.clear();
        // The lock keeps a scan thread's report from changing found in the middle of the copy.
        synchronized (found) {
            adapter.items.addAll(found);
        }
        adapter.notifyDataSetChanged();
    }

    /** A phase began. */
    void onPhaseStarted() {
        int[] names = {R.string.scan_phase_files, R.string.scan_phase_apps, R.string.scan_phase_media};
        // phase runs from 1 to 3, so phase 2 reads index 1, the apps title.
        statusText.setText(names[phase - 1]);
        // Also refreshes the stop buttons, so only the new phase's button is shown.
        setScanState(1);
    }

    void onScanSummary() {
        onScanRefresh();
        onScanProgress();
        // Replaces the last scanned item with the no-threats text, or clears it when threats are
        // listed.
        currentText.setText(found.isEmpty() ? getString(R.string.scan_no_threats) : "");
    }

    /** Tells the user in the notification area how the finished scan went. */
    void onScanNotify() {
        Context context = getActivity();
        // Needs an attached fragment, since the context comes from getActivity.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "scan";
        // Notification channels exist from Android 8.0 on; creating one again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(channel,
                    getString(R.string.anti_virus), NotificationManager.IMPORTANCE_LOW));
        }
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_antivirus)
                .setContentTitle(getString(R.string.operationlog_scan_completed))
                .setContentText(getString(R.string.scan_summary, itemCount, found.size()))
                .build());
    }

    void onScanFinished() {
        // 8 marks the report state, which later stop states 2 to 4 cannot overwrite.
        setScanState(8);
    }

    /** Removes the checked threats: files are deleted, apps are offered for uninstall. */
    void deleteSelected() {
        // Checked rows are the ones whose path holds "true"; label becomes the package name for
        // apps and the file path otherwise.
        List<ApplicationObject> selected = new ArrayList<>();
        for (ScanItem item : adapter.items) {
            if ("true".equals(item.getPath())) {
                ApplicationObject object = new ApplicationObject();
                object.setAppStatus(item.getName());
                object.setChecked("true");
                if (ScanItemAdapter.TYPE_APP.equals(item.getType())) {
                    object.setPkgName(item.label);
                } else {
                    object.setFilePath(item.label);
                }
                selected.add(object);
            }
        }
        for (ApplicationObject object : selected) {
            // Apps are only handed to the system uninstall screen and stay listed; a file leaves
            // found only if deleteFile succeeds.
            if (object.getPkgName() != null) {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + object.getPkgName()));
                startActivity(intent);
            } else if (deleteFile(new File(object.getFilePath()))) {
                synchronized (found) {
                    for (int i = 0; i < found.size(); i++) {
                        // Only the first entry with that path is removed; a second report of the
                        // same file stays.
                        if (object.getFilePath().equals(found.get(i).label)) {
                            found.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        // Rebuilds the list from found and resets the status text; calling setScanState with the
        // unchanged state then refreshes the delete button.
        onScanSummary();
        setScanState(scanState);
    }

    /** Plain delete, then through the granted SD-card tree for files on removable storage. */
    boolean deleteFile(File file) {
        // A file that is already gone counts as deleted.
        if (file.delete() || !file.exists()) {
            return true;
        }
        String tree = prefs.getString2(getActivity(), PREF_SD_TREE_URI, null);
        // Example: "/storage/XXXX-XXXX/DCIM/a.jpg" splits into "", "storage", "XXXX-XXXX", "DCIM",
        // "a.jpg"; the leading empty part comes from the first slash.
        String[] parts = file.getAbsolutePath().split("/");
        // /storage/<volume>/<path...>
        if (tree == null || parts.length < 4 || !"storage".equals(parts[1])) {
            return false;
        }
        DocumentFile doc = DocumentFile.fromTreeUri(getActivity(), Uri.parse(tree));
        // The walk starts at parts[3], so the granted tree has to be the volume root; for the
        // example it looks up "DCIM" and then "a.jpg", and any missing name gives null and so
        // false.
        for (int i = 3; doc != null && i < parts.length; i++) {
            doc = doc.findFile(parts[i]);
        }
        return doc != null && doc.delete();
    }

    void post(Runnable task) {
        handler.post(task);
    }

    void progress(String item) {
        // Every item is counted, whether or not an update is posted.
        itemCount++;
        currentItem = item;
        long now = System.currentTimeMillis();
        // Example: calls at T, T+40 and T+120 ms post at T and T+120 only; the skipped item is
        // counted but shown only by a later update or by onScanSummary.
        if (now - lastProgressPost >= PROGRESS_INTERVAL_MS) {
            lastProgressPost = now;
            post(new ScanProgressTask(this));
        }
    }

    void report(String threat, String type, String location) {
        ScanItem item = new ScanItem();
        item.setName(threat);
        item.setType(type);
        item.setLabel(location);
        // ItemCheckListener keeps the check state in path; found threats start selected.
        item.setPath("true");
        synchronized (found) {
            found.add(item);
        }
        // Each threat posts its own refresh, and each refresh copies the whole found list.
        post(new ScanRefreshTask(this));
    }

    /** Walks a folder tree, skipping what the filter refuses. */
    void scanTree(File root, java.io.FileFilter filter) {
        // An explicit stack instead of recursion, so deep trees do not deepen the thread's call
        // stack; the last child listed is visited first.
        List<File> stack = new ArrayList<>();
        stack.add(root);
        // stopped is checked before each entry, so a stop ends the walk after the current file.
        while (!stack.isEmpty() && !scanTask.stopped) {
            File f = stack.remove(stack.size() - 1);
            // The filter also sees folders, so refusing a folder skips everything below it.
            if (filter != null && !filter.accept(f)) {
                continue;
            }
            if (f.isDirectory()) {
                // listFiles gives null for unreadable folders, which are then passed over.
                File[] children = f.listFiles();
                if (children != null) {
                    for (File c : children) {
                        stack.add(c);
                    }
                }
            } else {
                progress(f.getAbsolutePath());
                String threat = signatures.matchFile(f);
                if (threat != null) {
                    report(threat, ScanItemAdapter.TYPE_FILE, f.getAbsolutePath());
                }
            }
        }
    }

    /** External storage and the root of each removable volume. */
    List<File> mediaRoots() {
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        // A detached fragment gets only the primary storage root.
        File[] dirs = getActivity() == null ? new File[0] : getActivity().getExternalFilesDirs(null);
        // Index 0 is the app folder on primary external storage, already covered by the first
        // root, so the loop begins at 1; entries are null for volumes that are not available.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                // Example: "/storage/XXXX-XXXX/Android/data/<package>/files" is cut to
                // "/storage/XXXX-XXXX"; a path without "/Android/data" is used whole.
                int cut = path.indexOf("/Android/data");
                roots.add(new File(cut > 0 ? path.substring(0, cut) : path));
            }
        }
        return roots;
    }

    /** Starts and stops the three phase threads; the phases run one after the other. */
    class ScanController {
        /**
         * Set once by start and never cleared, so one controller runs one scan.
         */
        volatile boolean started;
        /**
         * Read by all three phase threads; once it is set, the phase loops return and next
         * finishes without starting later phases.
         */
        volatile boolean stopped;

        ScanController() {
            fileScanThread = new Thread(new Runnable() {
                public void run() {
                    // A quick scan skips the walk and goes straight to the app phase.
                    if (scanType == 1) {
                        for (File root : fileRoots) {
                            scanTree(root, new SystemAppFilter(ProgressFragment.this));
                        }
                    }
                    // Each phase hands over to the next: files to apps (phase 2), apps to media
                    // (phase 3), and media to the finish.
                    next(appScanThread, 2);
                }
            }, "fileScan");
            appScanThread = new Thread(new Runnable() {
                public void run() {
                    scanApps();
                    next(mediaScanThread, 3);
                }
            }, "appScan");
            mediaScanThread = new Thread(new Runnable() {
                public void run() {
                    for (File root : mediaRoots()) {
                        scanTree(root, null);
                    }
                    next(null, 0);
                }
            }, "mediaScan");
        }

        /**
         * Must run on the UI thread with a view present, because onPhaseStarted sets texts and
         * buttons directly.
         */
        void start() {
            // A Thread can be started only once, so a second call returns here.
            if (started) {
                return;
            }
            started = true;
            appScanInterrupted = false;
            prefs.setBoolean(getActivity(), PREF_RUNNING, true);
            phase = 1;
            onPhaseStarted();
            // Taken on the calling thread while the fragment is attached; the start thread uses it
            // even if getActivity has become null by then.
            final Context context = getActivity().getApplicationContext();
            new Thread(new Runnable() {
                public void run() {
                    // The database is read off the UI thread, and only then does the file phase
                    // begin.
                    signatures = SignatureScanner.load(context);
                    fileScanThread.start();
                }
            }, "scanStart").start();
        }

        void stop() {
            // Only a flag: the running phase's thread notices it at its next check and then calls
            // next.
            stopped = true;
        }

        /** Ends a phase: the next one starts, or the scan finishes (completed if not stopped). */
        void next(Thread following, int nextPhase) {
            // phase is written before PhaseStartedTask is posted, so the task sees the new number.
            if (following != null && !stopped) {
                phase = nextPhase;
                post(new PhaseStartedTask(ProgressFragment.this));
                following.start();
                return;
            }
            // A stopped scan gets no completion task or notification, but it still gets the
            // summary and the finish state.
            if (!stopped) {
                post(new ScanCompletedTask(ProgressFragment.this));
                post(new ScanNotifyTask(ProgressFragment.this));
            }
            // The handler keeps this order, so the list is rebuilt before state 8 decides whether
            // to show the delete button.
            post(new ScanSummaryTask(ProgressFragment.this));
            post(new ScanFinishTask(ProgressFragment.this));
        }

        void scanApps() {
            // When the fragment is detached, the app phase ends without scanning, and next still
            // runs.
            PackageManager pm = getActivity() == null ? null : getActivity().getPackageManager();
            if (pm == null) {
                return;
            }
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            for (ApplicationInfo info : apps) {
                // The stop is checked before each package.
                if (stopped) {
                    return;
                }
                progress(info.packageName);
                String threat = signatures.matchPackage(info.packageName);
                // A package-name match is enough; otherwise the APK at sourceDir is searched with
                // the file signatures.
                if (threat == null && info.sourceDir != null) {
                    threat = signatures.matchFile(new File(info.sourceDir));
                }
                if (threat != null) {
                    report(threat, ScanItemAdapter.TYPE_APP, info.packageName);
                }
            }
        }
    }
}

/*
 * Scans the installed apps against the virus database and stops the background processes of user
 * apps, on a worker thread after a one-second delay. DelayStarter sleeps and then posts
 * ScanStartDelayTask to the main handler. updateState only moves the state forward: at 1 it starts
 * the worker, and at 2, which the worker posts when done, it shows the counts and the threats. The
 * counters and the threat list are filled on the worker and read on the UI thread only after that
 * post.
 */
package com.obvivik.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Quick scan and boost (tag "quickboost"), opened by a tap on the main screen logo: shortly after
 * opening, scans the installed apps against the virus database and stops the background processes
 * of the other user apps. States: 0 = waiting, 1 = running, 2 = done.
 */
public class Quick_Scan_and_Boost extends Fragment {

    static final long START_DELAY_MS = 1000;

    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 0, 1 or 2, and it only grows.
     */
    int state;
    TextView statusText;
    TextView resultText;
    Thread worker;
    /**
     * Each entry has the form "threat name (package name)".
     */
    final List<String> threats = new ArrayList<>();
    int appsScanned;
    int appsBoosted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quick_scan_boost, container, false);
        statusText = (TextView) root.findViewById(R.id.qb_status);
        resultText = (TextView) root.findViewById(R.id.qb_result);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a fresh screen starts the delay; a view recreated after state 1 starts nothing new.
        if (state == 0) {
            new DelayStarter().start();
        }
    }

    void updateState(int newState) {
        // Ignores updates once the fragment is detached, and repeated or backward ones: in state
        // 1, another updateState(1) returns here, so only one worker starts.
        if (!isAdded() || newState <= state) {
            return;
        }
        state = newState;
        if (state == 1) {
            statusText.setText(R.string.scan_boost_running);
            // Captured on the UI thread; the worker keeps using it even if the fragment is
            // detached by then.
            final Context context = getActivity().getApplicationContext();
            worker = new Thread(new Runnable() {
                public void run() {
                    scanAndBoost(context);
                    // The result goes through the main handler, since views are touched only on
                    // the UI thread.
                    handler.post(new Runnable() {
                        public void run() {
                            updateState(2);
                        }
                    });
                }
            }, "quickBoost");
            worker.start();
        } else if (state == 2) {
            statusText.setText(threats.isEmpty() ? R.string.scan_no_threats : R.string.scan_threats_found);
            // The counts line comes first, then one threat per line.
            StringBuilder text = new StringBuilder(getString(R.string.scan_boost_result, appsScanned, appsBoosted));
            for (String threat : threats) {
                text.append('\n').append(threat);
            }
            resultText.setText(text);
        }
    }

    void scanAndBoost(Context context) {
        SignatureScanner signatures = SignatureScanner.load(context);
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            appsScanned++;
            String threat = signatures.matchPackage(info.packageName);
            if (threat == null && info.sourceDir != null) {
                threat = signatures.matchFile(new File(info.sourceDir));
            }
            if (threat != null) {
                threats.add(threat + " (" + info.packageName + ")");
            }
            // System apps are scanned but never stopped.
            boolean userApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            // The app's own package is left out; appsBoosted counts each user app asked to stop,
            // whether or not it had running processes.
            if (userApp && !info.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(info.packageName);
                appsBoosted++;
            }
        }
    }

    /** Waits START_DELAY_MS, then moves the screen to state 1 on the UI thread. */
    class DelayStarter extends Thread {
        final Quick_Scan_and_Boost quickBoostFragment = Quick_Scan_and_Boost.this;

        @Override
        public void run() {
            try {
                Thread.sleep(START_DELAY_MS);
            } catch (InterruptedException e) {
                // An interrupt during the wait ends the thread without posting, so the state stays
                // 0.
                return;
            }
            handler.post(new ScanStartDelayTask(this));
        }
    }
}

/*
 * Shows live battery readings and an optimize button. onResume registers two receivers for
 * ACTION_BATTERY_CHANGED: one for the time estimate, and BatteryInfoReceiver, which gets this
 * fragment. Both are fed the sticky battery intent at once, so values show before the next
 * broadcast. onPause unregisters both, so registrations stay paired per resume. The host activity
 * becomes actionListener only when it implements MiviTroListener.
 */
package com.obvivik;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * Battery dashboard: live level, voltage, temperature, technology and the time left (or to full
 * charge), and "optimize now", which stops the background processes of the other installed apps
 * behind a short progress dialog (MiviTroTimer). Its host is told which battery item was tapped.
 */
public class MiviTro extends Fragment {

    public interface MiviTroListener {
        void onBatteryItemClicked(int position);
    }

    /**
     * Static, like suppressNavigation below, so these values are shared by every MiviTro instance,
     * including FirstPageFragment, which sets suppressNavigation in its onCreate.
     */
    static int batteryLevel = -1;
    /** When set, the dashboard stays where it is after optimizing. */
    static boolean suppressNavigation;

    int temperature;
    int voltage;
    String technology;
    TextView voltageText, technologyText, temperatureText, levelText, timeLabelText, minutesText, hoursText;
    View hoursLabel;
    ProgressBar levelProgress;
    View optimizeButton;
    MiviTroListener actionListener;
    /** Apps whose background processes the last optimize stopped. */
    int stoppedApps;

    private BatteryInfoReceiver batteryInfoReceiver;
    private AppReceivers estimateReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MiviTroListener leaves actionListener null, so any use of
        // it has to allow for that.
        if (context instanceof MiviTroListener) {
            actionListener = (MiviTroListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mivitro, container, false);
        levelText = (TextView) view.findViewById(R.id.mivitro_level);
        levelProgress = (ProgressBar) view.findViewById(R.id.mivitro_level_progress);
        voltageText = (TextView) view.findViewById(R.id.mivitro_voltage);
        technologyText = (TextView) view.findViewById(R.id.mivitro_technology);
        temperatureText = (TextView) view.findViewById(R.id.mivitro_temperature);
        timeLabelText = (TextView) view.findViewById(R.id.mivitro_time_label);
        hoursText = (TextView) view.findViewById(R.id.mivitro_hours);
        hoursLabel = view.findViewById(R.id.mivitro_hours_label);
        minutesText = (TextView) view.findViewById(R.id.mivitro_minutes);
        optimizeButton = view.findViewById(R.id.mivitro_optimize);
        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimize();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Context context = getActivity();
        estimateReceiver = new AppReceivers();
        // For ACTION_BATTERY_CHANGED, registerReceiver returns the current sticky battery intent,
        // if there is one.
        Intent sticky = context.registerReceiver(estimateReceiver, filter);
        batteryInfoReceiver = new BatteryInfoReceiver(this);
        context.registerReceiver(batteryInfoReceiver, filter);
        // A null sticky intent, or one without extras, leaves the views empty until the first
        // broadcast arrives.
        if (sticky != null && sticky.getExtras() != null) {
            estimateReceiver.onReceive(context, sticky);
            batteryInfoReceiver.onReceive(context, sticky);
        }
    }

    @Override
    public void onPause() {
        // Each onResume creates fresh receivers, so these are the ones registered by the latest
        // resume.
        getActivity().unregisterReceiver(batteryInfoReceiver);
        getActivity().unregisterReceiver(estimateReceiver);
        super.onPause();
    }

    /** Stops the other apps' background processes, then shows the progress for three seconds. */
    void optimize() {
        // Made unclickable so a second tap cannot start another run; nothing in this method
        // re-enables it.
        optimizeButton.setClickable(false);
        Context context = getActivity();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        stoppedApps = 0;
        // Apps with the FLAG_SYSTEM bit set are skipped, as is this app's own package. stoppedApps
        // counts every app that was asked, whether or not it had processes running.
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !app.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(app.packageName);
                stoppedApps++;
            }
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(getString(R.string.optimizing_battery));
        // The dialog is only created here, not shown; it is handed to MiviTroTimer together with
        // the fragment.
        new MiviTroTimer(this, 3000, 1000, dialog).start();
    }
}

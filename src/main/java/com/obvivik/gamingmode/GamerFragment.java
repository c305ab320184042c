package com.obvivik.gamingmode;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.PremiumLauncher;
import com.obvivik.gamer.GamingModeClickListener;

/**
 * Gamer mode (main list row 9, section 11): its button asks subscribers to confirm and then runs
 * gaming mode; everyone else is sent to the premium screen (GamingModeClickListener).
 */
public class GamerFragment extends Fragment {

    public PreferenceHelper prefs = new PreferenceHelper();
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_gamer, container, false);
        view.findViewById(R.id.gamer_start).setOnClickListener(new GamingModeClickListener(this));
        return view;
    }

    /**
     * Gaming mode (also straight from the notification action): for a monthly or yearly
     * subscriber it stops the background processes of the other installed (non-system) apps, so a
     * game gets the memory, and says so; anyone else is sent to the premium screen.
     */
    public static void gameMode(Context context) {
        PreferenceHelper prefs = new PreferenceHelper();
        if (!prefs.getBoolean(context, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                && !prefs.getBoolean(context, "PREF_ONE_YEAR_SUBSCRIPTION", false)) {
            PremiumLauncher.openPremiumFeatures(context);
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        int stopped = 0;
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            am.killBackgroundProcesses(app.packageName);
            stopped++;
        }
        Toast.makeText(context, context.getString(R.string.gaming_mode_on, stopped), Toast.LENGTH_SHORT).show();
    }
}

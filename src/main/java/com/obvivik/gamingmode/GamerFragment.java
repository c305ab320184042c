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

/**
 * Gamer mode (main list row 9, section 11).
 */
public class GamerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gamer, container, false);
    }

    /**
     * Gaming mode straight from the notification action: stops the background processes of the
     * other installed (non-system) apps, so a game gets the memory, and says so.
     */
    public static void gameMode(Context context) {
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

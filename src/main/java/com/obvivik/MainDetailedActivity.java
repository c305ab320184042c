/*
 * Hosts one section screen chosen by the intent's int "index". onCreate sends indices 2 and 15 to
 * their own activities and finishes. For any other index it sets the title from titleOf and, on a
 * first creation only, places screenOf's fragment under tagOf's tag. The three static mappers
 * share one index scheme, and indices they do not list fall to their default branches.
 */
package com.obvivik;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.maxtotalsecurity.R;
import com.obvivik.antitheft.AntiTheftActivity;
import com.obvivik.antitheft.AntitheftAuthentication;
import com.obvivik.contactbackup.ContactBackupMainActivity;
import com.obvivik.drivebackup.ui.DriveMainFragment;
import com.obvivik.gamingmode.GamerFragment;
import com.obvivik.networkprotection.NetworkProtectionFragment;
import com.obvivik.networkstat.ui.InterfaceStatsList;
import com.obvivik.privacymanager.PrivacyMain;
import com.obvivik.scan.AntivirusFragment;
import com.obvivik.scan.ProgressFragment;
import com.obvivik.taskmanager.SystemOptimizerFragment;
import com.obvivik.utils.SharedPreferencesUtils;
import com.obvivik.webprotection.WebProtectionActivity;

/**
 * Single-pane host of the main screen's sections: MainActivity.showDetails starts it with the int
 * extra "index" and it shows that section's screen in R.id.container_main_detail (the indices are
 * those of MainActivity.switchFragments, plus the ones only this host has). Web protection (15) and
 * call/SMS block (2, TabHostActivity) are activities of their own, which are started instead.
 */
public class MainDetailedActivity extends AppCompatActivity {

    static final String EXTRA_INDEX = "index";

    /**
     * Static because screenOf is static and reads preferences through it.
     */
    private static final SharedPreferencesUtils spu = new SharedPreferencesUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which falls to every default branch: an empty Fragment, the
        // R.string.max_secure title and the tag "section-1".
        int index = getIntent().getIntExtra(EXTRA_INDEX, -1);
        if (index == 15 || index == 2) {
            startActivity(new Intent(this, index == 2 ? TabHostActivity.class : WebProtectionActivity.class));
            // Finishing here keeps Back from the started activity from landing on an empty host.
            finish();
            return;
        }
        setContentView(R.layout.activity_main_detail);
        setTitle(titleOf(index));
        // The action bar is null when the theme has none; in that case no Up arrow is shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the previous screen itself, so replacing
        // again would create a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_main_detail, screenOf(this, index), tagOf(index)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, returning to whatever started this activity.
        onBackPressed();
        return true;
    }

    /** The screen of a section; MainActivity's detail pane shows the same ones. */
    static Fragment screenOf(Context context, int index) {
        switch (index) {
            case 0:
                return new AntivirusFragment();
            case 1:
                // Active anti-theft with a saved password asks for it first; otherwise its home.
                String password = spu.fechSharedPreferenes(context, "password", "");
                String isActive = spu.fechSharedPreferenes(context, "anti_theft_isactive", "false");
                // Any stored value other than "false" (in any letter case) counts as active, and
                // an empty password string counts as no password.
                if (!password.equalsIgnoreCase("") && !isActive.equalsIgnoreCase("false")) {
                    return new AntitheftAuthentication();
                }
                return new AntiTheftActivity();
            case 2:
                // onCreate never reaches this case for index 2, because it starts TabHostActivity
                // first. This page only serves screenOf calls from elsewhere, such as
                // MainActivity's detail pane.
                return SectionPageFragment.newInstance(R.string.call_sms_block, context.getString(R.string.call_sms_block_text));
            case 3:
                return new InterfaceStatsList();
            case 4:
                return new ContactBackupMainActivity();
            case 5:
                return new com.mivitro.batterymanager.BatteryManagerFragment();
            case 6:
                return new SystemOptimizerFragment();
            case 7:
                Fragment scan = new ProgressFragment();
                Bundle args = new Bundle();
                // The scan screen receives its "scantype" value through its arguments bundle
                // rather than a constructor.
                args.putInt("scantype", 0);
                scan.setArguments(args);
                return scan;
            case 8:
                return new SafeBrowser();
            case 9:
                return new Modes();
            case 10:
                return new PrivacyMain();
            case 11:
                return new GamerFragment();
            case 12:
                return new DriveMainFragment();
            case 18:
                return new AutoUpdateFragment();
            case 19:
                return new ReportsFragment();
            case 20:
                return new SupportFragment();
            case 21:
                return SectionPageFragment.newInstance(R.string.help, context.getString(R.string.help_text));
            case 22:
                return SectionPageFragment.newInstance(R.string.license_agreement, context.getString(R.string.terms_full));
            case 23:
                return new LogsFragment();
            case 24:
                return SectionPageFragment.newInstance(R.string.about, aboutText(context));
            case 25:
                return new NetworkProtectionFragment();
            default:
                return new Fragment();
        }
    }

    /**
     * Indices 5 and 9 share the battery optimizer title, and every unlisted index, 15 included,
     * gets R.string.max_secure.
     */
    static int titleOf(int index) {
        switch (index) {
            case 0: return R.string.anti_virus;
            case 1: return R.string.anti_theft;
            case 2: return R.string.call_sms_block;
            case 3: return R.string.network_stat;
            case 4: return R.string.contact_backup;
            case 5: return R.string.battery_optimizer;
            case 6: return R.string.system_optimizer;
            case 7: return R.string.scan_title;
            case 8: return R.string.safe_browser;
            case 9: return R.string.battery_optimizer;
            case 10: return R.string.privacy_manager;
            case 11: return R.string.gamer_mode;
            case 12: return R.string.drive_backup;
            case 18: return R.string.autoupdate;
            case 19: return R.string.reports;
            case 20: return R.string.support;
            case 21: return R.string.help;
            case 22: return R.string.license_agreement;
            case 23: return R.string.registration_logs;
            case 24: return R.string.about;
            case 25: return R.string.network_protection;
            default: return R.string.max_secure;
        }
    }

    /** Same tags as MainActivity.switchFragments gives these screens in two-pane mode. */
    static String tagOf(int index) {
        // Only indices 0, 1, 3, 4 and 7 get named tags. Any other index gets "section" plus the
        // number, for example 12 gives "section12".
        switch (index) {
            case 0: return "AntivirusActivity";
            case 1: return "AntiTheftActivity";
            case 3: return "InterfaceStatsList";
            case 4: return "ContactBackupMainActivity";
            case 7: return "MaxScanOption";
            default: return "section" + index;
        }
    }

    private static String aboutText(Context context) {
        String version = "";
        // If the package lookup fails, the version stays empty and the About text is still built,
        // just without a version.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getString(R.string.about_text, context.getString(R.string.app_name), version);
    }
}

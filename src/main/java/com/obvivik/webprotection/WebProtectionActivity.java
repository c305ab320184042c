package com.obvivik.webprotection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Switch;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.SafeBrowser;
import com.obvivik.core.AppUtils;

/**
 * Web protection (section 15): the toggle starts protection once this app may draw over other
 * apps and its accessibility service is enabled (otherwise it opens the setup steps), and the
 * list of blocked websites (SafeBrowser) is shown below it.
 */
public class WebProtectionActivity extends AppCompatActivity {

    /** Default-SharedPreferences switch read by WebProtectionService. */
    public static final String PREF_WEB_PROTECTION = "web_protection_enabled";

    Context context;
    Switch toggle;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_protection);
        setTitle(R.string.web_protection);
        context = this;
        toggle = (Switch) findViewById(R.id.webprot_toggle);
        statusText = (TextView) findViewById(R.id.webprot_status);
        toggle.setOnClickListener(new ProtectionToggleListener(this));
        findViewById(R.id.webprot_start).setOnClickListener(new StartProtectionListener(this));
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webprot_sites_container, new SafeBrowser(), "SafeBrowser").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState();
    }

    void showState() {
        boolean on = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_WEB_PROTECTION, false)
                && AppUtils.isAccessibilityEnabled(context);
        toggle.setChecked(on);
        statusText.setText(on ? R.string.webprot_status_on : R.string.webprot_status_off);
    }

    void startProtection() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_WEB_PROTECTION, true).apply();
        showState();
    }

    /** The setup steps (SetupActivity), which lead back here when both are done. */
    void openSetup() {
        showState();
        startActivity(new Intent(context, SetupActivity.class));
    }
}

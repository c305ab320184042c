package com.obvivik.webprotection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.SafeBrowser;
import com.obvivik.core.AppUtils;

/**
 * Web protection (section 15): the toggle starts protection once this app's accessibility
 * service is enabled (otherwise a setup dialog leads to the accessibility settings), and the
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

    void showSetupDialog() {
        showState();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webprot_setup);
        Button open = (Button) dialog.findViewById(R.id.webprot_setup_open);
        open.setOnClickListener(new SetupDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 121: back from the accessibility settings opened by the setup dialog.
        if (requestCode == 121 && AppUtils.isAccessibilityEnabled(context))
            startProtection();
    }
}

package com.obvivik.webprotection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.maxtotalsecurity.R;
import com.obvivik.core.AppUtils;
import com.obvivik.taskmanager.OverlayPermissionChecker;

/**
 * Two-step web-protection setup: 1. allow drawing over other apps (for the warning overlay),
 * 2. enable the accessibility service. A step that is done is disabled; when both are done the
 * wizard opens WebProtectionActivity and closes.
 */
public class SetupActivity extends AppCompatActivity {

    Context context;
    Button overlayButton, accessibilityButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webprot_setup);
        context = this;
        overlayButton = (Button) findViewById(R.id.webprot_setup_overlay);
        accessibilityButton = (Button) findViewById(R.id.webprot_setup_accessibility);
        overlayButton.setOnClickListener(new OverlayPermissionListener(this));
        accessibilityButton.setOnClickListener(new OpenAccessibilityListener(this));
        showSteps();
    }

    /** Returns true when both steps are done. */
    boolean showSteps() {
        boolean overlay = OverlayPermissionChecker.hasPermission(this);
        boolean accessibility = AppUtils.isAccessibilityEnabled(context);
        overlayButton.setEnabled(!overlay);
        accessibilityButton.setEnabled(overlay && !accessibility);
        return overlay && accessibility;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: back from the overlay permission screen, 171: back from the accessibility settings.
        if ((requestCode == 101 || requestCode == 171) && showSteps()) {
            startActivity(new Intent(context, WebProtectionActivity.class));
            finish();
        }
    }
}

/*
 * Lets the user buy a monthly or yearly subscription and shows whether premium is active. Premium
 * state sits in fields: storedPremium comes from three stored flags, while hasMonthlySubscription
 * and hasYearlySubscription come from billing. refreshPremiumState combines these fields and must
 * run on the UI thread because it changes views. purchase opens a progress dialog that
 * dismissProgress closes. onDestroy closes that dialog and sets billingHelper to null, after which
 * purchase reports billing as unavailable.
 */
package com.obvivik.inAppbilling;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.activation.UserProfile;
import com.obvivik.core.PreferenceHelper;

/**
 * Premium purchase screen (subscriptions). The billing helper is set up (SetupCompleteListener),
 * the owned subscriptions are queried (InventoryListener) and a subscription is bought through
 * the purchase flow (PurchaseResultListener). The stored flags PREF_ONE_MONTH_SUBSCRIPTION /
 * PREF_ONE_YEAR_SUBSCRIPTION (or a licence key, PREF_ANTIVIRUS_PLIMUS) unlock the premium gates.
 */
public class MaxPremiumFeatures extends AppCompatActivity {

    static final String SKU_MONTHLY = "one_month_subscription";
    static final String SKU_YEARLY = "yearly_subscription";
    static final int PURCHASE_REQUEST = 10001;

    com.android.a.a.a.d billingHelper;
    com.android.a.a.a.d.c inventoryListener;
    boolean hasMonthlySubscription;
    boolean hasYearlySubscription;
    /** Premium as stored (flags), read by checkSubscription. */
    volatile boolean storedPremium;
    PreferenceHelper prefHelper = new PreferenceHelper();
    Context context;
    EditText emailField;
    TextView statusText;
    Button buyMonthly;
    Button buyYearly;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.max_premium_features);
        statusText = (TextView) findViewById(R.id.premium_status);
        emailField = (EditText) findViewById(R.id.premium_email);
        // Prefills the address saved in the user profile; the user can edit it or pick an account
        // e-mail.
        emailField.setText(UserProfile.load(this).getEmail());
        buyMonthly = (Button) findViewById(R.id.premium_buy_monthly);
        buyYearly = (Button) findViewById(R.id.premium_buy_yearly);
        buyMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase(SKU_MONTHLY);
            }
        });
        buyYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase(SKU_YEARLY);
            }
        });
        findViewById(R.id.premium_choose_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PremiumEmailPicker(MaxPremiumFeatures.this).show();
            }
        });

        inventoryListener = new InventoryListener(this);
        billingHelper = new com.android.a.a.a.d(context);
        billingHelper.a(new SetupCompleteListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so flags stored while the screen was hidden are picked up when it
        // returns.
        new SubscriptionCheckThread(this).start();
    }

    /** Starts the subscription purchase flow; PurchaseResultListener takes the answer. */
    void purchase(String sku) {
        // billingHelper is null after onDestroy; without this check the call below would throw.
        if (billingHelper == null) {
            statusText.setText(R.string.billing_unavailable);
            return;
        }
        // Closes any progress dialog left from an earlier tap before showing a new one, so only
        // one is referenced at a time.
        dismissProgress();
        progress = ProgressDialog.show(this, null, getString(R.string.billing_purchasing), true);
        // The trimmed text of the e-mail field is passed along with the SKU and request code.
        String email = emailField.getText().toString().trim();
        billingHelper.a(this, sku, PURCHASE_REQUEST, new PurchaseResultListener(this), email);
    }

    /** Background: reads the stored premium flags, then refreshes the screen on the UI thread. */
    void checkSubscription() {
        // Any one of the three flags counts as premium; each defaults to false when it was never
        // stored.
        storedPremium = prefHelper.getBoolean(context, "PREF_ANTIVIRUS_PLIMUS", false)
                || prefHelper.getBoolean(context, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                || prefHelper.getBoolean(context, "PREF_ONE_YEAR_SUBSCRIPTION", false);
        runOnUiThread(new PremiumRefreshTask(this));
    }

    /** UI: shows whether premium is active; the buy buttons stay only for what is not owned. */
    void refreshPremiumState() {
        // The refresh can arrive after the screen has started finishing; in that case the views
        // are left alone.
        if (isFinishing() || statusText == null) {
            return;
        }
        boolean premium = storedPremium || hasMonthlySubscription || hasYearlySubscription;
        statusText.setText(premium ? R.string.billing_status_premium : R.string.billing_status_free);
        // Example: owning yearly disables both buttons, owning only monthly disables just monthly,
        // and owning neither leaves both enabled even when storedPremium is true.
        buyMonthly.setEnabled(!hasMonthlySubscription && !hasYearlySubscription);
        buyYearly.setEnabled(!hasYearlySubscription);
    }

    void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later call never touches a stale
        // dialog.
        progress = null;
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (billingHelper != null) {
            billingHelper.a();
            // Cleared after its a() call so that a purchase tap arriving later is stopped by the
            // null check in purchase.
            billingHelper = null;
        }
        super.onDestroy();
    }
}

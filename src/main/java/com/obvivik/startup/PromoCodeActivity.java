package com.obvivik.startup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.activation.UserProfile;
import com.obvivik.core.PreferenceHelper;

/**
 * Promo-code screen: the typed code is registered with the licence server (RegistrationTask,
 * then RegistrationCallback); a registered code is verified as a coupon (CouponVerifyTask, then
 * SubscriptionCallback), which leads back to ActivationScreen.
 */
public class PromoCodeActivity extends AppCompatActivity {

    PreferenceHelper prefs = new PreferenceHelper();
    Context context;
    String email;
    String productId;
    EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.promo_code);
        setTitle(R.string.promo_title);
        email = UserProfile.load(this).getEmail();
        productId = prefs.getString(this, "PREF_ANTIVIRUS_PRODUCTID", "68");
        codeInput = (EditText) findViewById(R.id.promo_code_input);
        findViewById(R.id.promo_validate).setOnClickListener(new ValidateClickListener(this));
        findViewById(R.id.promo_exit).setOnClickListener(new ExitClickListener(this));
    }
}

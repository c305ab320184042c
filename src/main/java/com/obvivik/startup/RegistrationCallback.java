/*
 * Receives the outcome of a promo-code registration. On success it stores three flags and starts a
 * coupon check whose result goes to SubscriptionCallback; on failure it empties the code field.
 */
package com.obvivik.startup;

import com.obvivik.CouponVerifyTask;
import com.obvivik.RegistrationTask;

class RegistrationCallback implements RegistrationTask.RegistrationResultCallback {
    final PromoCodeActivity parent;
    
    RegistrationCallback(PromoCodeActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(boolean valid) 
    {
        this.parent.prefs.putBoolean(this.parent.context, "PREF_SYSKA_REGISTRATION_VALID", true);
        this.parent.prefs.putBoolean(this.parent.context, "PREF_ANTIVIRUS_GOOGLE_WITHKEY", true);
        this.parent.prefs.putBoolean(this.parent.context, "GOOGLE_UPDATE_WITHPROMOKEY", true);

        // The coupon code comes from saved preferences, falling back to the literal default when
        // none was stored.
        String couponCode = this.parent.prefs.getString(this.parent.context, "PREF_SYSKA_COUPON_CODE", "12345678");
        CouponVerifyTask task = new CouponVerifyTask(this.parent.context, new SubscriptionCallback(this.parent), couponCode);
        task.execute();
    }
    
    @Override
    public void onFailure()
    {
        this.parent.codeInput.setText("");
    }
}

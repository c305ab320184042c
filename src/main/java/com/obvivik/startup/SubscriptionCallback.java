/*
 * On a successful coupon check it records a one-month subscription, opens ActivationScreen and
 * finishes the promo-code screen; a failure does nothing.
 */
package com.obvivik.startup;

import android.content.Intent;

import com.obvivik.CouponVerifyTask;

class SubscriptionCallback implements CouponVerifyTask.CouponResultCallback 
{
    final PromoCodeActivity parent;
    
    SubscriptionCallback(PromoCodeActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(boolean valid) 
    {
        // A throw skips the remaining steps and is only printed, so the promo screen can stay
        // open.
        try {
            this.parent.prefs.putBoolean(this.parent.context, "PREF_ONE_MONTH_SUBSCRIPTION", true);
            Intent resultIntent = new Intent(this.parent.context, ActivationScreen.class);
            this.parent.startActivity(resultIntent);  
            this.parent.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}

/*
 * Starts a RegistrationTask for the entered promo code when the code field is not empty, with
 * results going to RegistrationCallback.
 */
package com.obvivik.startup;

import android.view.View;

import com.obvivik.RegistrationTask;

class ValidateClickListener implements View.OnClickListener {
    final PromoCodeActivity parent;
    
    ValidateClickListener(PromoCodeActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) 
    {
        if(!this.parent.codeInput.getText().toString().equalsIgnoreCase(""))
        {
            if(this.parent.codeInput.getText().toString() != null)
            {
                // Emptiness is checked before trimming, so a field holding only spaces still
                // starts a task with an empty code.
                RegistrationTask task = new RegistrationTask(this.parent.context, this.parent.productId, this.parent.codeInput.getText().toString().trim());
                task.setCallback(new RegistrationCallback(this.parent));
                task.execute();
            }
        }
    }
}

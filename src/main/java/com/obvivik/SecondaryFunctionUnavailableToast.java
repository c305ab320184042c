/*
 * Shows a short toast with the functionality-not-available text; the string is looked up on each
 * click, so it follows the activity's current locale.
 */
package com.obvivik;

import android.view.View;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class SecondaryFunctionUnavailableToast implements View.OnClickListener {
    final MainActivity owner;

    SecondaryFunctionUnavailableToast(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onClick(View anchorView) {
        Toast.makeText(owner,
                owner.getString(R.string.functionality_not_available),
                Toast.LENGTH_SHORT)
                .show();
    }
}

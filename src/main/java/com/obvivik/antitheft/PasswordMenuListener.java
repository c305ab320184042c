/*
 * Handles a two-item options dialog. Item 0 shows PasswordFragment in the holder fragment's
 * container with a back-stack entry, so back returns to the current screen. Item 1 shows the saved
 * password in a toast with all but its first three characters masked.
 */
package com.obvivik.antitheft;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.maxtotalsecurity.R;

class PasswordMenuListener implements DialogInterface.OnClickListener {
    final SettingsOptionsHolder holder;

    PasswordMenuListener(SettingsOptionsHolder settingsOptionsHolder) {
        this.holder = settingsOptionsHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                PasswordFragment passwordChangeFragment = new PasswordFragment();
                FragmentTransaction transaction = this.holder.fragment.getFragmentManager().beginTransaction();
                // Replaces whatever is currently in the container.
                transaction.replace(this.holder.fragment.container.getId(), passwordChangeFragment);
                // A null back-stack name still records the transaction, so back undoes it.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            case 1:
                // Show the first three characters of the password, mask the rest
                char[] charArray = this.holder.fragment.preferenceHelper.getString2(this.holder.fragment.context, "password", "").toCharArray();
                int length = charArray.length;
                // Keeps at most the first three characters, or fewer when the password is shorter.
                String str = new String(charArray, 0, Math.min(3, length));
                // Adds one asterisk for each character past the third. Example: "secret" becomes
                // "sec***", while "ab" stays "ab" with none added. An empty stored value shows
                // only the label.
                for (int i = 0; i < length - 3; i++) {
                    str = str + "*";
                }
                Toast.makeText(this.holder.fragment.context, this.holder.fragment.getString(R.string.your_anti_thept_password_is) + str, Toast.LENGTH_LONG).show();
                return;
            // Any other item index does nothing.
            default:
                return;
        }
    }
}

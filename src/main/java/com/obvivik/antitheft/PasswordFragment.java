/*
 * Collects the old, new and confirmation passwords. The OK button goes to
 * PasswordSubmitClickListener and Back to CancelPasswordClickListener, and both receive this
 * fragment. isInputValid runs the local checks and shows a toast for the first one that fails.
 * PasswordUpdateTask re-sends the stored registration to the web service, including whatever is
 * stored under "password" when it runs, so it must run after the new password has been saved.
 */
package com.obvivik.antitheft;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.AsyncPasswordTask;
import com.obvivik.activation.ActivationData;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ToastUtil;
import com.obvivik.core.WebServiceClient;

import java.util.HashMap;

/**
 * Change of the anti-theft password: the old password is checked (AsyncPasswordTask), then the
 * new one is stored (PasswordChangedCallback) and sent to the vendor server (PasswordUpdateTask).
 */
public class PasswordFragment extends Fragment {

    View rootView;
    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    /**
     * Created together with the fragment, so it exists before any click starts the password check.
     */
    AsyncPasswordTask.AsyncTaskCallback callback = new PasswordChangedCallback(this);

    public PasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_change_password));
        rootView = inflater.inflate(R.layout.antitheft_change_password, container, false);
        oldPasswordField = (EditText) rootView.findViewById(R.id.at_old_password);
        newPasswordField = (EditText) rootView.findViewById(R.id.edtPassword);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.edtRePassword);
        rootView.findViewById(R.id.btnPasswordOk).setOnClickListener(new PasswordSubmitClickListener(this));
        rootView.findViewById(R.id.btnBack).setOnClickListener(new CancelPasswordClickListener(this));
        return rootView;
    }

    /** New password: 6 to 10 characters, confirmed, and not the old one. */
    boolean isInputValid() {
        // All inputs are trimmed, so surrounding spaces neither count toward the length nor break
        // the match.
        String oldPassword = oldPasswordField.getText().toString().trim();
        String newPassword = newPasswordField.getText().toString().trim();
        if (oldPassword.length() == 0 || newPassword.length() == 0) {
            ToastUtil.showToast(getActivity(), getString(R.string.please_enter_password));
        } else if (newPassword.length() < 6 || newPassword.length() > 10) {
            ToastUtil.showToast(getActivity(), getString(R.string.passwords_length));
        } else if (!newPassword.equals(confirmPasswordField.getText().toString().trim())) {
            ToastUtil.showToast(getActivity(), getString(R.string.Passwords_Not_Match));
        } else if (newPassword.equals(oldPassword)) {
            ToastUtil.showToast(getActivity(), getString(R.string.old_n_new));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Sends the stored registration (e-mail, product, machine id, new password, reporting number)
     * to the anti-theft registration method again, so the server holds the new password.
     */
    class PasswordUpdateTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Read when the task is constructed, so the task must be created while the fragment is
         * attached. The application context is used for the background call.
         */
        private final android.content.Context context = getActivity().getApplicationContext();

        PasswordUpdateTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            PreferenceHelper prefs = new PreferenceHelper();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("strEmailID", encode(prefs.getString2(context, "PREF_Email_Id", "")));
            map.put("strProductID", encode(prefs.getString2(context, "PREF_ANTIVIRUS_PRODUCTID", "68")));
            map.put("strMachineID", encode(ActivationData.load(context).getSerialNumber()));
            // Sends the value stored under "password" at run time, which is why the new password
            // has to be saved first.
            map.put("strPassword", encode(prefs.getString2(context, "password", "")));
            map.put("ReportingNumber", encode(prefs.getString2(context, "PREF_REPORTING_NUMBER", "")));
            try {
                // Any non-null reply counts as success; a thrown exception yields false instead of
                // crashing the task.
                return WebServiceClient.call("AntiTheftWithoutRegistration", map, context) != null;
            } catch (Exception e) {
                return false;
            }
        }

        private String encode(String value) {
            // Base64.DEFAULT adds line breaks to the output, and getBytes uses the platform
            // charset.
            return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        }
    }
}

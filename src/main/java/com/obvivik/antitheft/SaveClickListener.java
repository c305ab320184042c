/*
 * Handles the setup form's Save button. After hiding the keyboard and confirming connectivity, it
 * runs validateInput, stores the password, lowercased e-mail and reporting number, and marks
 * anti-theft active with SIM-change reporting. It also records the SIM serial. When
 * PREF_ANTI_THEFT_SERVER is unset, it calls registerOnServer off the UI thread. On success it
 * activates the alarm, schedules updates, sets that flag and navigates back. On failure it resets
 * the active flag and shows a duplicate-user or generic message. When the flag is set, it
 * activates locally without contacting the server.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ToastUtil;
import com.maxtotalsecurity.R;

class SaveClickListener
        implements View.OnClickListener {
    final AntiTheftSetupFragment fragment;

    SaveClickListener(AntiTheftSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.getView().getApplicationWindowToken(), 0);

        // Connectivity is checked before validation, so an offline tap shows only the connection
        // message even if the form is invalid.
        if (AppUtils.isNetworkConnected(fragment.rootView.getContext())) {
            if (fragment.validateInput()) {
                PreferenceHelper secretPreferences = new PreferenceHelper();
                // These writes must happen before registerOnServer, which reads the password,
                // PREF_Email_Id and reporting number from preferences.
                secretPreferences.setString(fragment.rootView.getContext(),
                        "password", fragment.passwordField.getText().toString());

                secretPreferences.setString(fragment.rootView.getContext(),
                        "PREF_Email_Id", fragment.emailField.getText().toString().trim().toLowerCase());
                secretPreferences.setString(fragment.rootView.getContext(),
                        "PREF_REPORTING_NUMBER", fragment.phoneField.getText().toString());

                // For Anti-Virus &
                // Anti-Theft Scenario
                if (!secretPreferences.getBoolean2(fragment.rootView.getContext(), "PREF_ANTI_VIRUS_TAB", false)
                        && fragment.phoneField.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(fragment.rootView.getContext(), fragment.getString(R.string.Please_enter_phone_number));
                    return;
                }
                secretPreferences.setString(fragment.rootView.getContext(),
                        "PREF_REPORTING_NUMBER", fragment.phoneField.getText().toString());
                // The active flag becomes true before registration, and onPostExecute sets it back
                // to false if registration fails.
                secretPreferences.setString(fragment.rootView.getContext(),
                        "anti_theft_isactive", "true");
                secretPreferences.setString(fragment.rootView.getContext(),
                        "anti_theft_report_sim_change", "true");

                TelephonyManager tMgr = (TelephonyManager) fragment.rootView
                        .getContext().getSystemService(
                                Context.TELEPHONY_SERVICE);

                // The serial is stored as-is when present and not the text "null"; otherwise an
                // empty string is stored, as on a device with no SIM.
                if (tMgr.getSimSerialNumber() != null
                        && !tMgr.getSimSerialNumber().equalsIgnoreCase(null)
                        && !tMgr.getSimSerialNumber().equalsIgnoreCase("null")) {
                    secretPreferences.setString(fragment.rootView.getContext(),
                            "sim_number", tMgr.getSimSerialNumber().toString());

                } else {
                    secretPreferences.setString(fragment.rootView.getContext(),
                            "sim_number", "");
                }

                if (!secretPreferences.getBoolean2(fragment.rootView.getContext(), "PREF_ANTI_THEFT_SERVER", false)) {
                    // Register On Server, off the UI thread
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            return fragment.registerOnServer();
                        }

                        @Override
                        protected void onPostExecute(Boolean registered) {
                            if (registered) {
                                secretPreferences.setString(fragment.rootView.getContext(),
                                        "anti_theft_isactive", "true");
                                AlarmSmsHelper.activateAlarm(fragment.rootView.getContext());
                                AlarmSmsHelper.schedulePeriodicUpdate(fragment.rootView.getContext());
                                // The flag is set only after a successful registration, so every
                                // later save takes the local-only branch below.
                                secretPreferences.setBoolean(fragment.rootView.getContext(),
                                        "PREF_ANTI_THEFT_SERVER", true);
                                fragment.getActivity().onBackPressed();
                            } else {
                                // anti-theft was marked active before registering
                                secretPreferences.setString(fragment.rootView.getContext(),
                                        "anti_theft_isactive", "false");
                                if(fragment.userExists) {
                                    // Cleared after use so that a later, unrelated failure does
                                    // not repeat the duplicate-user message.
                                    fragment.userExists = false;
                                    Toast.makeText(fragment.rootView.getContext(), fragment.getString(R.string.user_exists_check_password), Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(fragment.rootView.getContext(), fragment.getString(R.string.antitheft_not_configured), Toast.LENGTH_LONG).show();

                                }
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {

                    // Repeats the success steps without the network call, but leaves
                    // PREF_ANTI_THEFT_SERVER as it is.
                    secretPreferences.setString(
                            fragment.rootView.getContext(),
                            "anti_theft_isactive", "true");
                    AlarmSmsHelper.activateAlarm(fragment.rootView.getContext());
                    AlarmSmsHelper.schedulePeriodicUpdate(fragment.rootView.getContext());
                    fragment.getActivity().onBackPressed();
                }

            }
        } else {
            Toast.makeText(fragment.rootView.getContext(),
                    R.string.check_internet_connection,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

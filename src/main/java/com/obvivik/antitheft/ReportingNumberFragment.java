/*
 * Shows the reporting-number form and sets the title, then saves a typed number to preferences
 * under PREF_REPORTING_NUMBER and goes back. The show-number and back buttons are handled by
 * listeners that get this fragment; the OK button calls saveNumber. The context and numberField
 * fields are set only in onCreateView, so saveNumber and those listeners depend on the view having
 * been created.
 */
package com.obvivik.antitheft;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.maxtotalsecurity.R;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ToastUtil;

/** Shows (half masked) and changes the reporting number (10 to 13 characters). */
public class ReportingNumberFragment extends Fragment {

    PreferenceHelper preferenceHelper = new PreferenceHelper();
    Context context;
    EditText numberField;

    public ReportingNumberFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.antitheft_reporting_number));
        View rootView = inflater.inflate(R.layout.antitheft_reporting_number, container, false);
        // Taken from the inflated view and used for the preference write and the toasts in
        // saveNumber.
        context = rootView.getContext();
        numberField = (EditText) rootView.findViewById(R.id.edtPhoneNumber);
        rootView.findViewById(R.id.at_show_number).setOnClickListener(new ReportingNumberClickListener(this));
        rootView.findViewById(R.id.btnBack).setOnClickListener(new BackPressClickListener(this));
        rootView.findViewById(R.id.btnPasswordOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNumber();
            }
        });
        return rootView;
    }

    /**
     * The OK button ignores the boolean result; true means the number was stored and the screen
     * left.
     */
    boolean saveNumber() {
        String number = numberField.getText().toString().trim();
        // Only the length after trimming is checked. For example, " 0123456789 " trims to 10
        // characters and passes, while "123456789" has 9 and is rejected with a toast, as is an
        // empty field.
        if (number.length() < 10 || number.length() > 13) {
            ToastUtil.showToast(context, getString(R.string.Please_enter_valid_phone_number));
            return false;
        }
        preferenceHelper.setString(context, "PREF_REPORTING_NUMBER", number);
        ToastUtil.showToast(context, getString(R.string.antitheft_number_saved));
        // The options listener added this fragment with addToBackStack, so going back here returns
        // to the settings screen.
        getActivity().onBackPressed();
        return true;
    }
}

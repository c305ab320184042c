package com.obvivik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxtotalsecurity.R;

/**
 * Reports (drawer item, section 19): opens the registration log or the call and SMS block report.
 */
public class ReportsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reports, container, false);
        root.findViewById(R.id.btn_logs).setOnClickListener(new LogsClickListener(this));
        root.findViewById(R.id.btn_call_sms_report).setOnClickListener(new CallSmsReportClickListener(this));
        return root;
    }
}

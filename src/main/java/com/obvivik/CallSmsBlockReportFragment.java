package com.obvivik;

import android.database.Cursor;
import android.text.format.DateFormat;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Block report: every blocked call and message, newest first. Opening it marks them read, so the
 * main screen's count of new blocked calls starts again from zero.
 */
public class CallSmsBlockReportFragment extends SelectableListFragment {

    @Override
    int titleRes() {
        return R.string.call_sms_block_report;
    }

    @Override
    List<String> loadRows() {
        CallDatabase db = CallDatabase.getInstance(getActivity());
        List<String> lines = new ArrayList<>();
        Cursor c = db.getReport();
        try {
            while (c.moveToNext()) {
                int type = CallDatabase.TYPE_SMS.equals(c.getString(1)) ? R.string.block_tab_sms : R.string.block_tab_calls;
                lines.add(getString(R.string.block_report_row, getString(type), c.getString(0),
                        DateFormat.getDateFormat(getActivity()).format(new Date(c.getLong(2)))
                                + " " + DateFormat.getTimeFormat(getActivity()).format(new Date(c.getLong(2)))));
            }
        } finally {
            c.close();
        }
        db.markReportRead();
        return lines;
    }
}

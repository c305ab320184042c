/*
 * Edits one interface row named by the intent's Uri. It shows the row's counters through
 * InterfaceStatsAdapter.bind, keeps the name, limit and reset expression read from the provider,
 * and maps the expression onto a never/daily/monthly radio group. A content observer on the row
 * triggers refresh on change, and refresh closes the screen when the row is gone. Radio changes
 * and picker edits both go to the shared ResetCronListener with the old and new expression. The
 * refreshing flag keeps refresh's own radio updates from being reported.
 */
package com.obvivik.networkstat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.maxtotalsecurity.R;
import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.util.ObjectUtils;
import com.obvivik.networkstat.widget.DataPickerDialog;
import com.obvivik.networkstat.widget.cronpicker.CronEditor;
import com.obvivik.networkstat.widget.cronpicker.DefaultCronEditor;
import com.obvivik.networkstat.widget.cronpicker.MonthlyCronPicker;

/**
 * One interface row (the Uri in the intent data): its counters, its data limit (dialog 1, which
 * also turns notifications on), "reset now" (dialog 2) and the automatic reset: never, daily
 * ({@link DefaultCronEditor}) or monthly on a chosen day ({@link MonthlyCronPicker}).
 */
public class InterfaceStatsEditor extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DialogInterface.OnDismissListener {

    /**
     * Managed dialog ids; EditLimitListener opens DIALOG_LIMIT through showDialog.
     */
    static final int DIALOG_LIMIT = 1;
    static final int DIALOG_RESET = 2;

    /**
     * Set to this activity in onCreate; EditLimitListener reads it to store the notification flag.
     */
    Context context;
    private SettingsObserver observer;
    private final CronEditor dailyEditor = new DefaultCronEditor();
    private MonthlyCronPicker monthlyEditor;
    private ResetCronListener cronListener;
    private RadioGroup schedule;
    private String name;
    private long limit;
    private String cron;
    /**
     * True only while refresh sets the radio group, so onCheckedChanged ignores those changes.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Without a row Uri nothing can be shown. Finishing here leaves observer null, which
        // onDestroy checks.
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        setContentView(R.layout.netstat_editor);
        cronListener = new ResetCronListener(this);
        monthlyEditor = new MonthlyCronPicker(this);
        monthlyEditor.setOnValueChangedListener(cronListener);
        dailyEditor.setOnValueChangedListener(cronListener);
        ((ViewGroup) findViewById(R.id.netstat_editor_cron_container)).addView(monthlyEditor.getView());
        findViewById(R.id.netstat_editor_limit).setOnClickListener(new EditLimitListener(this));
        findViewById(R.id.netstat_editor_reset).setOnClickListener(this);
        schedule = (RadioGroup) findViewById(R.id.netstat_editor_schedule);
        schedule.setOnCheckedChangeListener(this);
        observer = new SettingsObserver(this, new Handler());
        // Only changes to this exact Uri are observed, not its descendants.
        getContentResolver().registerContentObserver(getIntent().getData(), false, observer);
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        super.onDestroy();
    }

    /** Shows the row again; closes the editor when the row is gone. */
    void refresh() {
        Uri row = getIntent().getData();
        if (!InterfaceStatsAdapter.bind(this, findViewById(R.id.netstat_editor_row), row)) {
            finish();
            return;
        }
        Cursor c = getContentResolver().query(row, new String[]{NetStatProvider.INTERFACE,
                NetStatProvider.LIMIT, NetStatProvider.RESET_CRON}, null, null, null);
        if (c == null) {
            return;
        }
        try {
            // If the row has no first record, the previous name, limit and expression are kept.
            if (c.moveToFirst()) {
                name = c.getString(0);
                limit = c.getLong(1);
                cron = c.getString(2);
            }
        } finally {
            c.close();
        }
        refreshing = true;
        // A null expression means never, and one equal to the daily editor's expression means
        // daily. Anything else is taken as monthly and loaded into the monthly picker.
        if (cron == null) {
            schedule.check(R.id.netstat_editor_never);
        } else if (cron.equals(dailyEditor.getCronExpression())) {
            schedule.check(R.id.netstat_editor_daily);
        } else {
            monthlyEditor.setCronExpression(cron);
            schedule.check(R.id.netstat_editor_monthly);
        }
        monthlyEditor.setVisibility(cron != null && !cron.equals(dailyEditor.getCronExpression())
                ? View.VISIBLE : View.GONE);
        refreshing = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (refreshing) {
            return;
        }
        String chosen = null;
        if (checkedId == R.id.netstat_editor_daily) {
            chosen = dailyEditor.getCronExpression();
        } else if (checkedId == R.id.netstat_editor_monthly) {
            chosen = monthlyEditor.getCronExpression();
        }
        monthlyEditor.setVisibility(checkedId == R.id.netstat_editor_monthly ? View.VISIBLE : View.GONE);
        // The listener hears only when the chosen expression differs from the stored one; choosing
        // never passes null as the new value.
        if (!ObjectUtils.equal(cron, chosen)) {
            cronListener.onValuesChanged(cron, chosen);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the reset button is registered with this listener, so any click here asks to
        // confirm a reset.
        showDialog(DIALOG_RESET);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_LIMIT) {
            // made anew each time (see onDismiss), so it starts from the current limit
            Dialog dialog = new DataPickerDialog(this, limit, new DataLimitListener(this),
                    getString(R.string.netstat_limit_title));
            dialog.setOnDismissListener(this);
            return dialog;
        } else if (id == DIALOG_RESET) {
            return new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.netstat_reset_confirm, name))
                    .setPositiveButton(R.string.netstat_reset_now, new ResetDialogListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * Only the limit dialog has this dismiss listener. Removing it makes the next showDialog build
     * it again from the limit current then.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        removeDialog(DIALOG_LIMIT);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // The reset dialog is created once and then reused, so its message is set again here with
        // the current interface name.
        if (id == DIALOG_RESET) {
            ((AlertDialog) dialog).setMessage(getString(R.string.netstat_reset_confirm, name));
        }
    }
}

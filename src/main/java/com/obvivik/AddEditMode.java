/*
 * Builds the mode form, fills it from the MyMode row when editing, and on Save checks the name,
 * writes one row and leaves the screen. onCreateView sets defaults first, then load() overwrites
 * them, so a stored value wins over a default. The spinner position is the shared index into
 * TIMEOUT_LABELS for display and TIMEOUTS_MS for storage, and the four toggles map to integer
 * columns holding 1 or 0. Each database access opens its own ModeDatabaseHelper and closes the
 * database before returning.
 */
package com.obvivik;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.maxtotalsecurity.R;

/**
 * Creates or edits a battery mode from its arguments: with ARG_MODE_ID it loads and updates that
 * MyMode row, without it saves a new one. Brightness is a percentage, the timeout one of
 * TIMEOUTS_MS.
 */
public class AddEditMode extends Fragment {

    static final String ARG_MODE_ID = "modeId";
    /**
     * Index-aligned with TIMEOUT_LABELS: spinner position 2 shows "01m" and stores 60000 ms, and
     * position 4 shows "05m" and stores 300000.
     */
    static final int[] TIMEOUTS_MS = {15000, 30000, 60000, 120000, 300000, 600000};
    static final String[] TIMEOUT_LABELS = {"15s", "30s", "01m", "02m", "05m", "10m"};

    /**
     * -1 means a new mode; any other value is the _id of the row to load and later update.
     */
    int modeId = -1;
    EditText nameEdit;
    SeekBar brightnessSeek;
    Spinner timeoutSpinner;
    CompoundButton vibrationCheck, wifiCheck, bluetoothCheck, mobileDataCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_mode, container, false);
        nameEdit = (EditText) view.findViewById(R.id.mode_edit_name);
        brightnessSeek = (SeekBar) view.findViewById(R.id.mode_edit_brightness);
        timeoutSpinner = (Spinner) view.findViewById(R.id.mode_edit_timeout);
        vibrationCheck = (CompoundButton) view.findViewById(R.id.mode_edit_vibration);
        wifiCheck = (CompoundButton) view.findViewById(R.id.mode_edit_wifi);
        bluetoothCheck = (CompoundButton) view.findViewById(R.id.mode_edit_bluetooth);
        mobileDataCheck = (CompoundButton) view.findViewById(R.id.mode_edit_mobiledata);
        timeoutSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, TIMEOUT_LABELS));
        // Defaults for a new mode are 50 percent brightness and, at index 2, a one-minute timeout;
        // load() runs after this and replaces them.
        brightnessSeek.setMax(100);
        brightnessSeek.setProgress(50);
        timeoutSpinner.setSelection(2);
        if (getArguments() != null) {
            modeId = getArguments().getInt(ARG_MODE_ID, -1);
        }
        if (modeId != -1) {
            load();
        }
        view.findViewById(R.id.mode_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    private void load() {
        ModeDatabaseHelper helper = new ModeDatabaseHelper(getActivity(), Modes.DB_NAME, null, 1);
        SQLiteDatabase db = helper.getReadableDatabase();
        // When no row has this _id, moveToFirst fails and the form keeps its defaults.
        Cursor c = db.query("MyMode", null, "_id=?", new String[]{String.valueOf(modeId)}, null, null, null);
        if (c.moveToFirst()) {
            nameEdit.setText(c.getString(c.getColumnIndex("modeName")));
            brightnessSeek.setProgress(c.getInt(c.getColumnIndex("screenBrightness")));
            int timeout = c.getInt(c.getColumnIndex("screenTimeOut"));
            // A stored timeout missing from TIMEOUTS_MS matches no index and leaves the default
            // selection; the values are distinct, so at most one index matches.
            for (int i = 0; i < TIMEOUTS_MS.length; i++) {
                if (TIMEOUTS_MS[i] == timeout) {
                    timeoutSpinner.setSelection(i);
                }
            }
            // Only the value 1 checks a toggle; 0 or any other integer leaves it unchecked.
            vibrationCheck.setChecked(c.getInt(c.getColumnIndex("vibration")) == 1);
            wifiCheck.setChecked(c.getInt(c.getColumnIndex("wifi")) == 1);
            bluetoothCheck.setChecked(c.getInt(c.getColumnIndex("bluetooth")) == 1);
            mobileDataCheck.setChecked(c.getInt(c.getColumnIndex("mobileData")) == 1);
        }
        c.close();
        db.close();
    }

    /** Saves the form; a mode needs a name no other mode has. Returns whether it was saved. */
    boolean save() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(getActivity(), R.string.mode_name_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        ModeDatabaseHelper helper = new ModeDatabaseHelper(getActivity(), Modes.DB_NAME, null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Looks for another row with the trimmed name while excluding the edited row, so re-saving
        // a mode under its own name passes; for a new mode the exclusion is _id<>-1.
        Cursor same = db.query("MyMode", new String[]{"_id"}, "modeName=? AND _id<>?",
                new String[]{name, String.valueOf(modeId)}, null, null, null);
        boolean taken = same.moveToFirst();
        same.close();
        if (taken) {
            db.close();
            Toast.makeText(getActivity(), R.string.mode_name_exists, Toast.LENGTH_SHORT).show();
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("modeName", name);
        values.put("screenBrightness", brightnessSeek.getProgress());
        // The selected position indexes TIMEOUTS_MS, so position 5 stores 600000.
        values.put("screenTimeOut", TIMEOUTS_MS[timeoutSpinner.getSelectedItemPosition()]);
        values.put("vibration", vibrationCheck.isChecked() ? 1 : 0);
        values.put("wifi", wifiCheck.isChecked() ? 1 : 0);
        values.put("bluetooth", bluetoothCheck.isChecked() ? 1 : 0);
        values.put("mobileData", mobileDataCheck.isChecked() ? 1 : 0);
        // radioStatus is written as 0 only on insert; an update leaves the stored value as it was,
        // since values holds no radioStatus.
        if (modeId == -1) {
            values.put("radioStatus", 0);
            db.insert("MyMode", null, values);
        } else {
            db.update("MyMode", values, "_id=?", new String[]{String.valueOf(modeId)});
        }
        db.close();
        Toast.makeText(getActivity(), R.string.mode_saved, Toast.LENGTH_SHORT).show();
        // Goes back only when there is a back stack entry; otherwise the form stays shown after
        // the toast.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
        return true;
    }
}

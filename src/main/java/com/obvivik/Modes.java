/*
 * Loads the MyMode rows into three parallel lists (ids, names, engaged flags) indexed by list
 * position, which the row adapter and the dialogs read. onResume reloads them every time the
 * screen comes back, so modes saved in the add/edit screen show up. Applying a mode reads its full
 * row and writes system settings and radios. It then marks that row as the engaged one and
 * reloads. The child ChartPager is added only when there is no saved state.
 */
package com.obvivik;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery modes (main list row 7, section 9): the battery pager (ChartPager: dashboard, history,
 * brightness) above the list of modes of the battery database's MyMode table. A row tap asks to
 * apply the mode (ModeSelectListener), its switch applies it at once, its delete button removes a
 * mode the user added. Its host opens the add/edit screen.
 */
public class Modes extends Fragment {

    /**
     * openAddEdit calls onAddModeClicked when the host activity implements this interface;
     * otherwise the fragment opens the add/edit screen itself.
     */
    public interface OnModeListener {
        void onBatteryItemClicked(int position);

        void onAddModeClicked(Bundle bundle);
    }

    static final String DB_NAME = "MyBatteryDB";

    ModeDatabaseHelper dbHelper;
    SQLiteDatabase database;
    Context context;
    /**
     * Parallel lists: index i of each one is the i-th row ordered by _id, so loadModes clears and
     * fills all three together and a row position means the same row in each.
     */
    final List<Integer> modeIds = new ArrayList<Integer>();
    final List<String> modeNames = new ArrayList<String>();
    final List<Integer> engagedFlags = new ArrayList<Integer>();
    /**
     * Index of the engaged row, or -1 when no row has radioStatus 1 (including an empty table).
     */
    int selectedPosition = -1;
    AdapterView.OnItemClickListener modeItemClickListener;
    ModeListAdapterHandler adapter;
    private ViewGroup mContainer;

    /** Sets up the list's item clicks (the write-settings check comes first). */
    static class ModesPagerHandler {
        final Modes modesFragment;

        ModesPagerHandler(Modes modesFragment) {
            this.modesFragment = modesFragment;
        }
    }

    /** Row adapter: mode name, engaged switch and delete button per row. */
    static class ModeListAdapterHandler extends BaseAdapter {
        final Modes modesFragment;

        ModeListAdapterHandler(Modes modesFragment) {
            this.modesFragment = modesFragment;
        }

        @Override
        public int getCount() {
            return modesFragment.modeIds.size();
        }

        @Override
        public Object getItem(int position) {
            return modesFragment.modeNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return modesFragment.modeIds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows would keep the listeners of their old position, so both listeners are
            // rebound on every bind; the switch state is always reset from engagedFlags, never
            // kept from the recycled view.
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mode_row, parent, false);
            ((TextView) row.findViewById(R.id.mode_name)).setText(modesFragment.modeNames.get(position));
            Switch engaged = (Switch) row.findViewById(R.id.mode_switch);
            engaged.setChecked(modesFragment.engagedFlags.get(position) == 1);
            engaged.setOnClickListener(new ModeToggleClickListener(this, position));
            row.findViewById(R.id.mode_delete).setOnClickListener(new ModeDeleteClickListener(this, position));
            return row;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = container;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_modes, container, false);
        modeItemClickListener = new ModeSelectListener(this);
        adapter = new ModeListAdapterHandler(this);
        ListView list = (ListView) view.findViewById(R.id.modes_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ModeItemClickListener(new ModesPagerHandler(this)));
        view.findViewById(R.id.mode_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddEdit(new Bundle());
            }
        });
        // After recreation the child fragment manager restores the pager on its own; adding it
        // again would put a second ChartPager in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.modes_pager_container, new ChartPager()).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list in step with edits made while this screen was
        // hidden.
        loadModes();
    }

    /** Reads the modes; the engaged one (radioStatus 1) is the selected position. */
    void loadModes() {
        // Clearing first keeps the three lists aligned and drops rows deleted since the last load;
        // selectedPosition starts again at -1.
        modeIds.clear();
        modeNames.clear();
        engagedFlags.clear();
        selectedPosition = -1;
        dbHelper = new ModeDatabaseHelper(context, DB_NAME, null, 1);
        database = dbHelper.getReadableDatabase();
        Cursor c = database.query("MyMode", new String[]{"_id", "modeName", "radioStatus"},
                null, null, null, null, "_id");
        while (c.moveToNext()) {
            modeIds.add(c.getInt(0));
            modeNames.add(c.getString(1));
            engagedFlags.add(c.getInt(2));
            if (c.getInt(2) == 1) {
                // If several rows have radioStatus 1, the last one by _id becomes the selected
                // position.
                selectedPosition = modeIds.size() - 1;
            }
        }
        c.close();
        database.close();
        // adapter is null until onCreateView has run, so a load before that only fills the lists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Row switch: 0 engages the mode of that row; 1 (already engaged) keeps it engaged. */
    void toggleMode(int position, int flag) {
        // Clicking a Switch flips its own checked state. Flag 0 applies the mode, which reloads
        // and redraws every row. Otherwise the redraw sets the switch back to checked from
        // engagedFlags, so an engaged mode cannot be switched off here.
        if (flag == 0) {
            applyMode(position, modeIds.get(position));
        } else {
            Toast.makeText(context, getString(R.string.mode_already_engaged), Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        }
    }

    void showDeleteDialog(int modeId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.mode_delete_confirm)
                .setPositiveButton(android.R.string.yes, new DeleteModeListener(this, modeId))
                .setNegativeButton(android.R.string.no, new DeleteModeCancelListener(this))
                .show();
    }

    /** Opens the add/edit screen: through the host when it takes it, else in this container. */
    void openAddEdit(Bundle bundle) {
        // An empty bundle means add a mode, one with ARG_MODE_ID means edit that mode; the host
        // activity handles it when it implements OnModeListener.
        if (getActivity() instanceof OnModeListener) {
            ((OnModeListener) getActivity()).onAddModeClicked(bundle);
            return;
        }
        // Fallback: replaces the container this fragment was inflated into (mContainer, set in
        // onCreateView) and adds to the back stack, so Back returns to the list.
        AddEditMode fragment = new AddEditMode();
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(mContainer.getId(), fragment).addToBackStack(null).commit();
    }

    /**
     * Applies a mode to the device: brightness (percent of full), screen timeout (ms), vibrate or
     * normal ringer, Wi-Fi, Bluetooth and mobile data; then marks it as the engaged mode.
     */
    void applyMode(int position, int modeId) {
        dbHelper = new ModeDatabaseHelper(context, DB_NAME, null, 1);
        database = dbHelper.getWritableDatabase();
        Cursor c = database.query("MyMode", null, "_id=?", new String[]{String.valueOf(modeId)},
                null, null, null);
        // No row with that id: nothing is changed and no message is shown.
        if (!c.moveToFirst()) {
            c.close();
            database.close();
            return;
        }
        String name = c.getString(c.getColumnIndex("modeName"));
        int brightness = c.getInt(c.getColumnIndex("screenBrightness"));
        int timeout = c.getInt(c.getColumnIndex("screenTimeOut"));
        boolean vibration = c.getInt(c.getColumnIndex("vibration")) == 1;
        boolean wifi = c.getInt(c.getColumnIndex("wifi")) == 1;
        boolean bluetooth = c.getInt(c.getColumnIndex("bluetooth")) == 1;
        boolean mobileData = c.getInt(c.getColumnIndex("mobileData")) == 1;
        c.close();
        try {
            // Manual mode is set first so the fixed level is used instead of automatic brightness.
            // The stored value is a percent scaled to 0..255 with integer division: 50 gives
            // 50*255/100 = 127, 100 gives 255.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    brightness * 255 / 100);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (SecurityException e) {
            // Without permission to write system settings the mode stops here: no radio is touched
            // and radioStatus stays as it was, so the list still shows the old engaged mode.
            database.close();
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.system_setting_dialog)
                    .setPositiveButton(R.string.allow, new ManageWriteSettingsListener(this))
                    .setNegativeButton(R.string.deny, new WriteSettingsDenyListener(this))
                    .show();
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            audio.setRingerMode(vibration ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            // Do Not Disturb without notification-policy access: the ringer stays as it is.
        }
        // The radios are set one by one and independently; a missing Wi-Fi manager or Bluetooth
        // adapter is skipped without stopping the rest.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(wifi);
        }
        BluetoothAdapter adapterBt = BluetoothAdapter.getDefaultAdapter();
        if (adapterBt != null) {
            if (bluetooth) {
                adapterBt.enable();
            } else {
                adapterBt.disable();
            }
        }
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(mobileData);
        } catch (Exception e) {
            // Only system apps may switch mobile data; the rest of the mode still applies.
        }
        // Clearing every row before setting the chosen one leaves exactly that row engaged, so at
        // most one mode is ever marked.
        ContentValues off = new ContentValues();
        off.put("radioStatus", 0);
        database.update("MyMode", off, null, null);
        ContentValues on = new ContentValues();
        on.put("radioStatus", 1);
        database.update("MyMode", on, "_id=?", new String[]{String.valueOf(modeId)});
        database.close();
        // Reloading refreshes the lists and redraws every switch from the new radioStatus values.
        loadModes();
        Toast.makeText(context, getString(R.string.mode_applied, name), Toast.LENGTH_SHORT).show();
    }
}

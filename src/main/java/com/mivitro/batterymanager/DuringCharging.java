/*
 * Shows a screen where the user turns a charging switch on or off and picks one of two modes for
 * during charging and one for after charging, each stored as "0" or "1" in shared preferences.
 * onCreateView inflates the layout, reads the saved switch flag and both mode strings to set the
 * button labels and enabled states, then attaches the listeners. Changing the toggle saves the
 * flag and enables or disables the two buttons and two layouts together. Each button opens a
 * single-choice dialog that saves a choice the moment it is tapped and relabels its button. Both
 * dialogs use the context and spu fields that onCreateView sets, so they only work after the view
 * has been created.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

public class DuringCharging extends Fragment {
    View myView;
    Context context;
    private ToggleButton tbCharging;
    private Button btnDuringCharging,btnAfterCharging;
    private SharedPreferencesUtils spu;
    private RelativeLayout rlDuringCharge ,rlAfterCharge;
    /**
     * These hold the item preselected in each dialog. They start at 0 and keep their last value if
     * the stored string is neither "0" nor "1".
     */
    int setDuringCharge ,setAfterCharge;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.chargestatus_dialog, container, false);
        getActivity().setTitle(getString(R.string.switchmode_charge));
        // This context, taken from the inflated view, is used later for every preference read and
        // write and for building both dialogs.
        context = myView.getContext();
        spu = new SharedPreferencesUtils();

        btnDuringCharging = (Button)myView.findViewById(R.id.switchDuringCharging);
        btnAfterCharging = (Button)myView.findViewById(R.id.switchAfterCharging);
        tbCharging = (ToggleButton)myView.findViewById(R.id.btnChargingChange);
        rlDuringCharge = (RelativeLayout)myView.findViewById(R.id.ivStatusDuringCharge);
        rlAfterCharge = (RelativeLayout)myView.findViewById(R.id.ivStatusAfterCharge);

        // The flag defaults to false when it has never been saved, so on first use the warning
        // toast appears.
        boolean  mode =spu.fechSharedPreferenesBoolean(context, "control_mode_charged", false);
        if(mode == false){
            Toast.makeText(context,"Switch on the Switch mode Button first before changing the modes.", Toast.LENGTH_LONG).show();
            Toast.makeText(context,"Switch on the Switch mode Button first before changing the modes.", Toast.LENGTH_LONG).show();
        }

        // A missing key reads as "0" and gives the default label. Any other value leaves the
        // button with the text the layout gave it.
        String mode1=  spu.fechSharedPreferenes(context, "choose_mode_during","0");
        if(mode1.equals("0")) {
            btnDuringCharging.setText(getString(R.string.default_mode));
        }else if(mode1.equals("1")) {
            btnDuringCharging.setText(getString(R.string.my_mode));
        }

        String mode2=  spu.fechSharedPreferenes(context, "choose_mode_after","0");
        if(mode2.equals("0")) {
            btnAfterCharging.setText(getString(R.string.default_mode));
        }else if(mode2.equals("1")) {
            btnAfterCharging.setText(getString(R.string.my_mode));
        }


        // The toggle is set here, before its listener is attached at the end of this method.
        // Restoring the saved state therefore does not write it back or fire the enable logic a
        // second time, so the explicit branch below has to set the enabled states itself.
        boolean check = spu.fechSharedPreferenesBoolean(context,"control_mode_charged",false);
        tbCharging.setChecked(check);
        if (check)
        {
            btnDuringCharging.setEnabled(true);
            btnAfterCharging.setEnabled(true);
            rlDuringCharge.setEnabled(true);
            rlAfterCharge.setEnabled(true);
        }
        else
        {
            btnDuringCharging.setEnabled(false);
            btnAfterCharging.setEnabled(false);
            rlDuringCharge.setEnabled(false);
            rlAfterCharge.setEnabled(false);
        }


        btnDuringCharging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    showDuringModeDialog(v);

            }
        });
        btnAfterCharging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAfterModeDialog(v);

            }
        });
        // Every change is saved at once. The four controls follow the new state, so the mode
        // buttons can only be clicked while the switch is on.
        tbCharging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spu.saveSharedPreferencesBoolean(context,"control_mode_charged",isChecked);
                if (isChecked)
                {
                    btnDuringCharging.setEnabled(true);
                    btnAfterCharging.setEnabled(true);
                    rlDuringCharge.setEnabled(true);
                    rlAfterCharge.setEnabled(true);
                }
                else
                {
                    btnDuringCharging.setEnabled(false);
                    btnAfterCharging.setEnabled(false);
                    rlDuringCharge.setEnabled(false);
                    rlAfterCharge.setEnabled(false);
                }
            }
        });
        return myView;
    }

    public void showDuringModeDialog(View v){

        // The order of these items matches the stored values: index 0 is "0" (default mode) and
        // index 1 is "1" (my mode). Both the preselection and the save in the click handler depend
        // on that order.
        CharSequence [] values = {getString(R.string.default_mode),getString(R.string.my_mode)};
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);

        alt_bld.setTitle(getString(R.string.choose_mode));

        // The preference is read again on every opening, so the preselected item and the label
        // reflect the last saved choice rather than the state when the view was created.
        String mode1=  spu.fechSharedPreferenes(context, "choose_mode_during","0");
        if(mode1.equals("0")) {

            setDuringCharge=0;

            btnDuringCharging.setText(getString(R.string.default_mode));
        }else if(mode1.equals("1")) {

            setDuringCharge=1;
            btnDuringCharging.setText(getString(R.string.my_mode));
        }


        // The empty listener only gives the dialog an OK button. An AlertDialog button dismisses
        // the dialog by default, and the choice has already been saved by then.
        alt_bld.setPositiveButton(getString(R.string.ok_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Tapping an item saves it right away, and closing the dialog does not undo that. For
        // example, tapping index 1 stores "1" under "choose_mode_during" and shows the my-mode
        // label, while the dialog stays open until OK is pressed.
        alt_bld.setSingleChoiceItems(values, setDuringCharge, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0){
                    spu.saveSharedPreferences(context, "choose_mode_during","0");
                    btnDuringCharging.setText(getString(R.string.default_mode));

                }else if (item == 1){
                    spu.saveSharedPreferences(context, "choose_mode_during","1");
                    btnDuringCharging.setText(getString(R.string.my_mode));
                }

            }
        });

        AlertDialog dialog = alt_bld.create();
        dialog.show();



    }
    /**
     * Same flow as showDuringModeDialog, but reads and writes "choose_mode_after" and updates
     * btnAfterCharging.
     */
    public void showAfterModeDialog(View v){

        CharSequence [] values = {getString(R.string.default_mode),getString(R.string.my_mode)};
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);

        alt_bld.setTitle(getString(R.string.choose_mode));

        // As with the during dialog, setAfterCharge keeps its earlier value when the stored string
        // is unexpected, and that value becomes the preselected item.
        String mode2=  spu.fechSharedPreferenes(context, "choose_mode_after","0");
        if(mode2.equals("0")) {

            setAfterCharge=0;

            btnAfterCharging.setText(getString(R.string.default_mode));
        }else if(mode2.equals("1")) {

            setAfterCharge=1;
            btnAfterCharging.setText(getString(R.string.my_mode));
        }


        alt_bld.setPositiveButton(getString(R.string.ok_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Each tap writes "choose_mode_after" immediately. Item 0 stores "0" and item 1 stores
        // "1", matching the order of values.
        alt_bld.setSingleChoiceItems(values, setAfterCharge, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0){
                    spu.saveSharedPreferences(context, "choose_mode_after","0");
                    btnAfterCharging.setText(getString(R.string.default_mode));
                }else if (item == 1){
                    spu.saveSharedPreferences(context, "choose_mode_after","1");
                    btnAfterCharging.setText(getString(R.string.my_mode));
                }

            }
        });

        AlertDialog dialog = alt_bld.create();
        dialog.show();



    }
}

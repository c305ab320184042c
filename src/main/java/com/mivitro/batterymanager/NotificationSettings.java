/*
 * Shows a screen of six notification toggles, each tied to a stored boolean. While the view is
 * built, each toggle is set from the flag read under its key, and listeners are then attached that
 * save every later change under that same key. A temperature-warning label gets its number and
 * unit from the stored "temp_selected" value. The preference helper and context that onCreateView
 * fills in are what the listeners use afterwards.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

public class NotificationSettings extends Fragment {
    View myView;
    TextView txtLowPowerPrompt, txtbatteryTemp;
    /**
     * Set from the inflated view in onCreateView and captured by every listener, so it stays null
     * until that method has run.
     */
    Context context;
    private SharedPreferencesUtils spu;
    private ToggleButton tbbatteryTemp, tblowPowerPrompt, tblowPowerTone,
            tbchargingPrompt, tbfullChargeTone, tbnoChargePrompt;
    SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container only supplies layout parameters here.
        myView = inflater.inflate(R.layout.notificationsettings, container, false);
        getActivity().setTitle(getString(R.string.setting_notification));

        spu = new SharedPreferencesUtils();

        context = myView.getContext();

        CommonMethods.processCallInAppBillling(myView);



        txtLowPowerPrompt = (TextView) myView.findViewById(R.id.txtlowpowerText);
        txtLowPowerPrompt.setText(getString(R.string.prompt_when_power_is_lower_than));


        txtbatteryTemp = (TextView) myView.findViewById(R.id.tempwarningtext);

        tbbatteryTemp = (ToggleButton) myView.findViewById(R.id.btntempwarning);
        tblowPowerPrompt = (ToggleButton) myView.findViewById(R.id.btnlowpowerprompt);
        tblowPowerTone = (ToggleButton) myView.findViewById(R.id.btnlowpowertone);
        tbchargingPrompt = (ToggleButton) myView.findViewById(R.id.btnchargingprompt);
        tbfullChargeTone = (ToggleButton) myView.findViewById(R.id.btnfullchargetone);
        tbnoChargePrompt = (ToggleButton) myView.findViewById(R.id.btnnochargingprompt);

        // Any stored value other than "0" or "1" matches neither branch, so the label keeps
        // whatever text the layout gives it.
        String unit = spu.fechSharedPreferenes(context, "temp_selected", "0");
        String t = "";
        if (unit.equals("0")) {
            // The Fahrenheit branch below shows this same threshold converted: 46.0 × 9/5 + 32 =
            // 114.8.
            String temparature = " 46.0" + " \u2103";
            txtbatteryTemp.setText(getString(R.string.prompt_temp) + temparature);
        } else if (unit.equals("1")) {
            double b = 114.8;
            // String.format uses the default locale, so a locale with a comma decimal separator
            // shows " 114,8", unlike the fixed " 46.0" text in the Celsius branch.
            t = String.format(" %.1f", b);
            txtbatteryTemp.setText(getString(R.string.prompt_temp) + t + " \u2109");
        }


        //set user history value
        tbbatteryTemp.setChecked(spu.fechSharedPreferenesBoolean(context, "temp_warning", true));
        // The key strings and the true/false second arguments here must match the keys written by
        // the listeners below. The tone key is spelled "lowerpower_tone" in both places.
        tblowPowerPrompt.setChecked(spu.fechSharedPreferenesBoolean(context, "lowpower_prompt", true));
        tblowPowerTone.setChecked(spu.fechSharedPreferenesBoolean(context, "lowerpower_tone", false));
        tbchargingPrompt.setChecked(spu.fechSharedPreferenesBoolean(context, "charging_prompt", true));
        tbfullChargeTone.setChecked(spu.fechSharedPreferenesBoolean(context, "fullcharge_tone", false));
        tbnoChargePrompt.setChecked(spu.fechSharedPreferenesBoolean(context, "nocharge_prompt", true));


        //set content when toggle value change
        tbbatteryTemp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each change is saved as soon as the toggle flips, with no separate save action.
                // Turning a toggle off and on again writes twice.
                spu.saveSharedPreferencesBoolean(context, "temp_warning", isChecked);
            }
        });

        tblowPowerPrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                spu.saveSharedPreferencesBoolean(context, "lowpower_prompt", isChecked);
            }
        });

        tblowPowerTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                spu.saveSharedPreferencesBoolean(context, "lowerpower_tone", isChecked);
            }
        });

        tbchargingPrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                spu.saveSharedPreferencesBoolean(context, "charging_prompt", isChecked);
            }
        });

        tbfullChargeTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                spu.saveSharedPreferencesBoolean(context, "fullcharge_tone", isChecked);
            }
        });
        tbnoChargePrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                spu.saveSharedPreferencesBoolean(context, "nocharge_prompt", isChecked);
            }
        });

        // The listeners hold this fragment's context and helper, so they only work while this view
        // is in use.
        return myView;
    }

}

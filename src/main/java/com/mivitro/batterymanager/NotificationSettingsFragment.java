/*
 * Builds the notification settings screen in a single pass of onCreateView. It binds six toggles,
 * restores each one from its stored flag, and writes the temperature warning threshold in the
 * stored unit. Only then does it attach one listener class per toggle to save later changes. Those
 * listeners read the settings and context fields set here, so they depend on onCreateView having
 * run.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvivik.core.AppUtils;
import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

public class NotificationSettingsFragment extends Fragment {
    TextView lowPowerText;
    TextView tempWarningText;

    private ToggleButton tempWarningToggle;
    private ToggleButton lowPowerPromptToggle;
    private ToggleButton lowPowerToneToggle;
    private ToggleButton chargingPromptToggle;
    private ToggleButton fullChargeToneToggle;
    private ToggleButton noChargePromptToggle;

    View rootView;
    /**
     * Set in onCreateView and used by all six toggle listeners to write their flags.
     */
    PreferenceHelper settings;
    PreferenceHelper defaultSettings = new PreferenceHelper();
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notificationsettings, container, false);
        getActivity().setTitle(getString(R.string.setting_notification));
        settings = new PreferenceHelper();
        context = rootView.getContext();
        AppUtils.applyStyle(rootView);

        lowPowerText = (TextView) rootView.findViewById(R.id.txtlowpowerText);
        lowPowerText.setText(getString(R.string.prompt_when_power_is_lower_than));

        tempWarningText = (TextView) rootView.findViewById(R.id.tempwarningtext);
        tempWarningToggle = (ToggleButton)rootView.findViewById(R.id.btntempwarning);
        lowPowerPromptToggle = (ToggleButton)rootView.findViewById(R.id.btnlowpowerprompt);
        lowPowerToneToggle = (ToggleButton)rootView.findViewById(R.id.btnlowpowertone);
        chargingPromptToggle = (ToggleButton)rootView.findViewById(R.id.btnchargingprompt);
        fullChargeToneToggle = (ToggleButton)rootView.findViewById(R.id.btnfullchargetone);
        noChargePromptToggle = (ToggleButton)rootView.findViewById(R.id.btnnochargingprompt);

        // The stored unit defaults to "0", Celsius. A value other than "0" or "1" leaves the
        // warning text as the layout has it.
        String temp_value = settings.getString2(context,"temp_selected","0");

        if (temp_value.equals("0"))
        {
            tempWarningText.setText(getString(R.string.prompt_temp) + " 46.0 ℃");
        }
        else if (temp_value.equals("1"))
        {
            double temp_converted;
            // Converts the 46 °C threshold: 46 × 1.8 + 32 = 114.8, which is shown with one
            // decimal.
            temp_converted = 46 * 1.8 + 32;
            String format = String.format(" %.1f", temp_converted);
            tempWarningText.setText(getString(R.string.prompt_temp) + format + " ℉");
        }

        // When nothing is stored, the warnings and prompts are on and both tones are off. Each key
        // must match the one its listener writes, including the spelling "lowerpower_tone".
        tempWarningToggle.setChecked (settings.getBoolean2(context, "temp_warning", true));
        lowPowerPromptToggle.setChecked (settings.getBoolean2(context,"lowpower_prompt",true));
        lowPowerToneToggle.setChecked (settings.getBoolean2(context,"lowerpower_tone",false));
        chargingPromptToggle.setChecked (settings.getBoolean2(context,"charging_prompt",true));
        fullChargeToneToggle.setChecked (settings.getBoolean2(context,"fullcharge_tone",false));
        noChargePromptToggle.setChecked (settings.getBoolean2(context,"nocharge_prompt",true));

        // Listeners are attached after the restores above, so the setChecked calls there don't
        // fire them and write the values straight back.
        tempWarningToggle.setOnCheckedChangeListener(new TempWarningCheckListener(this));
        lowPowerPromptToggle.setOnCheckedChangeListener(new LowPowerPromptCheckListener(this));
        lowPowerToneToggle.setOnCheckedChangeListener(new LowPowerToneCheckListener(this));
        chargingPromptToggle.setOnCheckedChangeListener(new ChargingPromptCheckListener(this));
        fullChargeToneToggle.setOnCheckedChangeListener(new FullChargeToneCheckListener(this));
        noChargePromptToggle.setOnCheckedChangeListener(new NoChargePromptCheckListener(this));

        return rootView;
    }
}

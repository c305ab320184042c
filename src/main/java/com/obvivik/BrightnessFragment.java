/*
 * Reads the system brightness (0-255) once in onCreateView and shows it scaled to percent. The
 * dialog's slider then edits the same value in the fragment's fields, which
 * BrightnessDialogListener reaches through the fragment. The percent text is set only in
 * onCreateView, not while the slider moves.
 */
package com.obvivik;

import android.app.AlertDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * Screen brightness: shows the current level in percent; "set" opens a dialog with a slider
 * (0-255) whose OK writes it as manual brightness (BrightnessDialogListener).
 */
public class BrightnessFragment extends Fragment {

    int currentBrightness;
    int manualBrightness;
    TextView brightnessText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brightness, container, false);
        brightnessText = (TextView) view.findViewById(R.id.brightness_value);
        // 128 is used when the setting cannot be read.
        currentBrightness = Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
        manualBrightness = currentBrightness;
        // Integer percent of 255, truncated: 128 shows 50 and 255 shows 100.
        brightnessText.setText(Integer.toString(currentBrightness * 100 / 255));
        view.findViewById(R.id.brightness_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrightnessDialog();
            }
        });
        return view;
    }

    void showBrightnessDialog() {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_brightness, null);
        SeekBar seek = (SeekBar) content.findViewById(R.id.brightness_seek);
        seek.setMax(255);
        seek.setProgress(currentBrightness);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both fields follow the slider as it moves, before OK or Cancel is pressed.
                currentBrightness = progress;
                manualBrightness = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.battery_tab_brightness)
                .setView(content)
                .setPositiveButton(R.string.ok_msg, new BrightnessDialogListener(this))
                .create();
        // Cancel sits in the inflated layout rather than being a dialog button, so it is wired
        // after create() yields the dialog to dismiss.
        content.findViewById(R.id.brightness_cancel).setOnClickListener(new BrightnessCancelListener(this, dialog));
        dialog.show();
    }
}

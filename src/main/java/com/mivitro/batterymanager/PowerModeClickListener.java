/*
 * Opens the low power mode dialog when its view is clicked, filling it from the stored settings of
 * the ControlsFragment it holds. Each click rebuilds the dialog and overwrites the fragment's
 * dialog fields: seek bar, toggle, labels, button, selected mode and mode label.
 * PowerModeToggleListener and PowerValueSeekListener then read those fields through this listener.
 * When the selected mode is default or user, it is also copied to apply_mode_by_low_power.
 */
package com.mivitro.batterymanager;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.maxtotalsecurity.R;

class PowerModeClickListener implements View.OnClickListener {
	final ControlsFragment fragment;

	PowerModeClickListener(final ControlsFragment fragment) {
		this.fragment = fragment;

	}

	public void onClick(View view) {

		// The messages show only while control_mode_power reads false; the dialog opens either
		// way.
		if (!fragment.settings.getBoolean2(fragment.context,
				"control_mode_power", false)) {
			Toast.makeText(
					fragment.context,
					"You can change the mode from Max Battery optimizer option",
					Toast.LENGTH_LONG).show();
			Toast.makeText(
					fragment.context,
					"You can change the mode from Max Battery optimizer option",
					Toast.LENGTH_LONG).show();
		}

		final Dialog dialog = new Dialog(fragment.context);

		dialog.setContentView(R.layout.powerchange_dialog);
		dialog.setTitle(fragment.getString(R.string.switchmode_power));

		// read the selected mode and store it as the mode applied on low power
		fragment.selectedMode = fragment.settings.getString2(
				fragment.context, "mode_selected",
				"mode_selected");

		// The fallback "mode_selected" matches neither branch. An unset mode is logged and
		// lowPowerModeLabel names the default mode, which apply_mode_by_low_power falls back to.
		if (fragment.selectedMode.equals("default")) {
			fragment.lowPowerModeLabel = fragment
					.getString(R.string.switchmode_powertext_default);
			fragment.settings.setString(fragment.context,
					"apply_mode_by_low_power",
					"default");
		} else if (fragment.selectedMode.equals("user")) {
			fragment.lowPowerModeLabel = fragment
					.getString(R.string.switchmode_powertext_my);
			fragment.settings.setString(fragment.context,
					"apply_mode_by_low_power", "user");
		} else {
			fragment.lowPowerModeLabel = fragment
					.getString(R.string.switchmode_powertext_default);
			Log.e("## SOME ERROR OCCURED", "IN doInBackground");

		}

		// These lookups need setContentView to have run on the dialog first; before that,
		// findViewById returns null.
		fragment.seekBar = (SeekBar) dialog
				.findViewById(R.id.seekbarSetPowerValue);
		fragment.powerModeToggle = (ToggleButton) dialog
				.findViewById(R.id.btnChangePower);
		fragment.powerValueText = (TextView) dialog
				.findViewById(R.id.switchPowerValue);
		fragment.powerSummaryText = (TextView) dialog
				.findViewById(R.id.switchPowerText);
		String powerValue = fragment.settings
				.getString2(fragment.context,
						"control_power_value",
						"30");
		// With a stored value of "30", the summary reads the mode label, a space, then "30%".
		fragment.powerSummaryText.setText(fragment.lowPowerModeLabel + " "
				+ powerValue + "%");
		fragment.powerValueText.setText(powerValue + "%");
		fragment.actionButton = (Button) dialog
				.findViewById(R.id.buttonChangePower);

		// The stored value must parse as an int, or parseInt throws NumberFormatException; SeekBar
		// clamps out-of-range values to its range.
		fragment.seekBar.setProgress(Integer.parseInt(fragment.settings
				.getString2(fragment.context,
						"control_power_value",
						"30")));
		
		boolean isChecked = fragment.settings.getBoolean2(fragment.context,
				"control_mode_power", false);
		
		// Set before the listeners are attached, so loading the stored state here does not write
		// it back through PowerModeToggleListener.
		fragment.powerModeToggle.setChecked(isChecked);

		// The summary, value and seek bar are enabled only while the mode is on, matching what
		// PowerModeToggleListener does on later changes.
		if (!isChecked) {
			fragment.powerSummaryText.setEnabled(false);
			fragment.powerValueText.setEnabled(false);
			fragment.seekBar.setEnabled(false);

		} else {

			fragment.powerSummaryText.setEnabled(true);
			fragment.powerValueText.setEnabled(true);
			fragment.seekBar.setEnabled(true);

		}
		dialog.show();

		// close the dialog
		fragment.actionButton.setOnClickListener(new DialogCancelListener(this, dialog));

	
		// Attached last, after setChecked and setProgress, so the initial values set above do not
		// trigger these listeners.
		fragment.powerModeToggle
				.setOnCheckedChangeListener(new PowerModeToggleListener(
						this));
		fragment.seekBar
				.setOnSeekBarChangeListener(new PowerValueSeekListener(
						this));

	}

}

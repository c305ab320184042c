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

/**
 * Builds and shows the power mode dialog. Its views are bound to shared ControlsFragment fields,
 * which the toggle and seek bar listeners read back.
 */
class PowerModeClickListener implements View.OnClickListener {
	final ControlsFragment activity;

	PowerModeClickListener(final ControlsFragment activity) {
		this.activity = activity;

	}

	public void onClick(View view) {

		// The hint only appears while power mode is off, and the dialog still opens afterwards.
		if (!activity.settings.getBoolean2(activity.context,
				"control_mode_power", false)) {
			Toast.makeText(
					activity.context,
					"You can change the mode from Max Battery optimizer option",
					Toast.LENGTH_LONG).show();
			Toast.makeText(
					activity.context,
					"You can change the mode from Max Battery optimizer option",
					Toast.LENGTH_LONG).show();
		}

		final Dialog dialog2 = new Dialog(activity.context);

		dialog2.setContentView(R.layout.powerchange_dialog);
		dialog2.setTitle(activity.getString(R.string.switchmode_power));

		// read the selected mode and store it as the mode applied on low power
		activity.celsiusSymbol = activity.settings.getString2(
				activity.context, "mode_selected",
				"mode_selected");

		// The fallback "mode_selected" matches neither branch. An unset mode is logged and
		// fahrenheitSymbol names the default mode, which apply_mode_by_low_power falls back to.
		if (activity.celsiusSymbol.equals("default")) {
			activity.fahrenheitSymbol = activity
					.getString(R.string.switchmode_powertext_default);
			activity.settings.setString(activity.context,
					"apply_mode_by_low_power",
					"default");
		} else if (activity.celsiusSymbol.equals("user")) {
			activity.fahrenheitSymbol = activity
					.getString(R.string.switchmode_powertext_my);
			activity.settings.setString(activity.context,
					"apply_mode_by_low_power", "user");
		} else {
			activity.fahrenheitSymbol = activity
					.getString(R.string.switchmode_powertext_default);
			Log.e("## SOME ERROR OCCURED", "IN doInBackground");

		}

		// Every click rebinds these shared fields to the views of the new dialog.
		activity.seekBar = (SeekBar) dialog2
				.findViewById(R.id.seekbarSetPowerValue);
		activity.tempToggle = (ToggleButton) dialog2
				.findViewById(R.id.btnChangePower);
		activity.summaryText = (TextView) dialog2
				.findViewById(R.id.switchPowerValue);
		activity.tempSummaryText = (TextView) dialog2
				.findViewById(R.id.switchPowerText);
		String activity2 = activity.settings
				.getString2(activity.context,
						"control_power_value",
						"30");
		activity.tempSummaryText.setText(activity.fahrenheitSymbol + " "
				+ activity2 + "%");
		activity.summaryText.setText(activity2 + "%");
		activity.actionButton = (Button) dialog2
				.findViewById(R.id.buttonChangePower);

		// Stored as a decimal string such as "30". A non-integer value makes parseInt throw.
		activity.seekBar.setProgress(Integer.parseInt(activity.settings
				.getString2(activity.context,
						"control_power_value",
						"30")));
		
		boolean isChecked = activity.settings.getBoolean2(activity.context,
				"control_mode_power", false);
		
		activity.tempToggle.setChecked(isChecked);

		// The texts and seek bar are enabled only while power mode is on. PowerModeToggleListener
		// keeps them in step after this.
		if (!isChecked) {
			activity.tempSummaryText.setEnabled(false);
			activity.summaryText.setEnabled(false);
			activity.seekBar.setEnabled(false);

		} else {

			activity.tempSummaryText.setEnabled(true);
			activity.summaryText.setEnabled(true);
			activity.seekBar.setEnabled(true);

		}
		dialog2.show();

		// close the dialog
		activity.actionButton.setOnClickListener(new DialogCancelListener(this, dialog2));

	
		// Listeners are attached after the initial state is set, so setting that state stores
		// nothing.
		activity.tempToggle
				.setOnCheckedChangeListener(new PowerModeToggleListener(
						this));
		activity.seekBar
				.setOnSeekBarChangeListener(new PowerValueSeekListener(
						this));

	}

}

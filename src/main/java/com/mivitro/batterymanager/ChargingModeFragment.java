/*
 * Builds the charging-mode screen by reading the saved "during" and "after" mode values and the
 * control switch from preferences, then setting button labels and enabled state and attaching
 * listeners. Tapping a mode button opens a single-choice dialog whose item listener writes the
 * choice back and relabels the button. The fields are package-visible because the listener classes
 * read and update them directly. Since settings and context are only assigned in onCreateView, the
 * listeners depend on it having run, which holds because they are attached there.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvivik.core.PreferenceHelper;
import com.maxtotalsecurity.R;

/**
 * Fragment that handles charging mode options and appearance
 */
public class ChargingModeFragment extends Fragment {

	private ToggleButton chargeToggle;
	/**
	 * Package-visible so ChargeToggleListener and the choice listeners can relabel and enable
	 * these buttons.
	 */
	Button duringModeButton, afterModeButton;
	PreferenceHelper settings;
	RelativeLayout duringChargeStatus,afterChargeStatus;
	View rootView;

	/**
	 * Preselected item for each dialog, set from the stored "0" or "1" when the dialog opens. Any
	 * other stored string leaves the previous index, which starts at 0.
	 */
	int duringModeIndex, afterModeIndex;
	Context context;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// get root view
		rootView = inflater.inflate(R.layout.chargestatus_dialog, container,
				false);

		// set main title
		getActivity().setTitle(getString(R.string.switchmode_charge));

		// The inflated view's context is kept for every later preference read and write and for
		// building the dialogs.
		context = rootView.getContext();
		settings = new PreferenceHelper();

		//buttons
		duringModeButton = (Button) rootView
				.findViewById(R.id.switchDuringCharging);
		afterModeButton = (Button) rootView
				.findViewById(R.id.switchAfterCharging);
		chargeToggle = (ToggleButton) rootView
				.findViewById(R.id.btnChargingChange);

		//layouts
		duringChargeStatus = (RelativeLayout) rootView
				.findViewById(R.id.ivStatusDuringCharge);
		afterChargeStatus = (RelativeLayout) rootView
				.findViewById(R.id.ivStatusAfterCharge);



		//Check if Controller switch is not switched on and display a Toast
		if(!(settings.getBoolean2(context, "control_mode_charged",false))){
			Toast.makeText(context, "Switch on the Switch mode Button first before changing the modes."
					,Toast.LENGTH_LONG).show();
			Toast.makeText(context, "Switch on the Switch mode Button first before changing the modes."
					,Toast.LENGTH_LONG).show();
		}

		// Set the btutton text, depending on the value stored in preferences
		String modeDuringCharging = settings.getString2(context,
				"choose_mode_during", "0");

		// A stored "0" shows the default-mode label and "1" shows my-mode. Any other value leaves
		// the layout's own text on the button.
		if (modeDuringCharging.equals("0")) {
			duringModeButton.setText(getString(R.string.default_mode));
		}

		else if (modeDuringCharging.equals("1")) {
			duringModeButton.setText(getString(R.string.my_mode));
		}

		String switchModeAfter = settings.getString2(context,
				"choose_mode_after", "0");

		if (switchModeAfter.equals("0")) {
			afterModeButton.setText(getString(R.string.default_mode));
		}

		else if (switchModeAfter.equals("1")) {
			afterModeButton.setText(getString(R.string.my_mode));
		}

		//get controller switch status
		boolean controlOnCharging = settings.getBoolean2(context,
				"control_mode_charged", false);
		// The checked state is restored before the change listener is attached below. That way the
		// restore does not fire ChargeToggleListener and rewrite the preference.
		chargeToggle.setChecked(controlOnCharging);

		// Applies the same enable or disable rule as ChargeToggleListener, here for the initial
		// state.
		if (controlOnCharging) {
			duringModeButton.setEnabled(true);
			afterModeButton.setEnabled(true);
			duringChargeStatus.setEnabled(true);
			afterChargeStatus.setEnabled(true);
		}
		else {
			duringModeButton.setEnabled(false);
			afterModeButton.setEnabled(false);
			duringChargeStatus.setEnabled(false);
			afterChargeStatus.setEnabled(false);
		}


		//set listeners
		duringModeButton.setOnClickListener(new DuringButtonListener(this));
		afterModeButton.setOnClickListener(new AfterButtonListener(this));
		chargeToggle.setOnCheckedChangeListener(new ChargeToggleListener(this));

		return rootView;
	}

	/**
	 * display during mode selection dialog
	 * @param v
	 */
	public void showDuringModeDialog(View v) {
		
		final CharSequence[] items = { getString(R.string.default_mode), getString(R.string.my_mode) };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(getString(R.string.choose_mode));

		String duringMode = settings
				.getString2(context, "choose_mode_during", "0");

		// The value is re-read each time the dialog opens, so the preselection follows the latest
		// choice. For example, after picking my mode the stored "1" gives index 1.
		if (duringMode.equals("0")) {
			duringModeIndex = 0;
			duringModeButton.setText(getString(R.string.default_mode));
		}

		else if (duringMode.equals("1")) {
			duringModeIndex = 1;
			duringModeButton.setText(getString(R.string.my_mode));
		}

		builder.setPositiveButton(getString(R.string.ok_msg), new DuringModeOkListener(this));	
		// The choice listener saves immediately on tap, and the OK listener adds nothing.
		builder.setSingleChoiceItems(items, duringModeIndex, new DuringModeChoiceListener(this));
		builder.show();
	}

	

	/**
	 * display after mode selection dialog
	 * @param view
	 */
	public void showAfterModeDialog(View view) {
		
		final CharSequence[] items = { getString(R.string.default_mode), getString(R.string.my_mode) };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(getString(R.string.choose_mode));

		// Same lookup as the during dialog, using the "choose_mode_after" key and afterModeIndex.
		String afterMode = settings.getString2(context, "choose_mode_after","0");

		if (afterMode.equals("0")) {
			afterModeIndex = 0;
			afterModeButton.setText(getString(R.string.default_mode));
		}

		else if (afterMode.equals("1")) {
			afterModeIndex = 1;
			afterModeButton.setText(getString(R.string.my_mode));
		}

		builder.setPositiveButton(getString(R.string.ok_msg), new AfterModeOkListener(this));

		builder.setSingleChoiceItems(items, afterModeIndex,new AfterModeChoiceListener(this));

		builder.show();
	}
}

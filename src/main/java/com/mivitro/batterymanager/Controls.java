/*
 * Settings fragment for automatic mode switching by battery level, by charging and by time, plus a
 * Celsius/Fahrenheit choice. onCreateView inflates the layout and looks up its views through
 * Intialize. onResume then refreshes each row's on/off summary from shared preferences and
 * attaches the click handlers, so it depends on those lookups having run first. The power row
 * opens a dialog whose toggle and seek bar save control_mode_power and control_power_value the
 * moment they change. The charging and time rows swap this fragment out for another one in the
 * same container.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

public class Controls extends Fragment {

	/**
	 * All preference reads and writes here go through this helper, using the context taken from
	 * the inflated view.
	 */
	SharedPreferencesUtils spu = new SharedPreferencesUtils();
	private RelativeLayout modePower, modeCharged, modeTime, btnClickTemp;

	/**
	 * Set in onCreateView; the dialogs, toasts and preference calls rely on it, so none of them
	 * can run before the view exists.
	 */
	Context context;

	private ToggleButton tbmodePower, tbmodeCharged, tbmodeTime;
	private ToggleButton tbstatusBar;

	private SeekBar seekBarPower;

	private Button okButton;

	String savedDefaultMode;

	/**
	 * Rebuilt on every power-row click and read later by the seek bar listener to redraw the
	 * dialog's text.
	 */
	String mode_selector;

	private TextView txtSwitchPower, txtSwitchPowerValue, switchPowerText,
			txtSwitchCharging, txtSwitchPowerTime;

	/**
	 * The container passed to onCreateView; ControlUIOption puts the new fragment into this same
	 * container.
	 */
	ViewGroup mContainer;

	TextView txtTemp;

	/**
	 * Index picked in the temperature dialog, 0 for Celsius and 1 for Fahrenheit; the choice
	 * listener and the OK listener share it.
	 */
	int setItems;

	View myView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		myView = inflater.inflate(R.layout.controls, container, false);
		getActivity().setTitle(getString(R.string.controls));
		// in-app billing
		CommonMethods.processCallInAppBillling(myView);
		context = myView.getContext();

		mContainer = container;

		// Must run before onResume, which attaches listeners to the views found here.
		Intialize();

		return myView;

	}
	@Override
	public void onResume() {

		super.onResume();

		// Handlers are set again on every resume; each view keeps a single click listener, so the
		// new one replaces the old.
		btnClickTemp.setOnClickListener(DislpayTemp);

		// Stored as "0" for Celsius or "1" for Fahrenheit; any other value leaves the label as it
		// was inflated.
		String fech_RadioValue = spu.fechSharedPreferenes(context,
				"temp_selected", "0");
		if (fech_RadioValue.equals("1")) {

			txtTemp.setText("℉");

		} else if (fech_RadioValue.equals("0")) {
			txtTemp.setText("℃");
		}

		// The three summaries mirror the saved switches, so turning a switch on or off elsewhere
		// shows up here on the next resume.
		if (spu.fechSharedPreferenesBoolean(context, "control_mode_power",
				false)) {

			txtSwitchPower.setText(getString(R.string.summary_on));

		} else {
			txtSwitchPower.setText(getString(R.string.summary_off));
		}

		if (spu.fechSharedPreferenesBoolean(context, "control_mode_charged",
				false)) {

			txtSwitchCharging.setText(getString(R.string.summary_on));

		} else {
			txtSwitchCharging.setText(getString(R.string.summary_off));
		}

		if (spu.fechSharedPreferenesBoolean(context, "control_mode_time", false)) {

			txtSwitchPowerTime.setText(getString(R.string.summary_on));

		} else {
			txtSwitchPowerTime.setText(getString(R.string.summary_off));
		}

		modePower.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The toast is only a hint; the dialog below opens whether or not the mode is on.
				if (!spu.fechSharedPreferenesBoolean(context,
						"control_mode_power", false)) {

					Toast.makeText(
							context,
							"You can change the mode from Max Battery optimizer option",
							Toast.LENGTH_LONG).show();
					Toast.makeText(
							context,
							"You can change the mode from Max Battery optimizer option",
							Toast.LENGTH_LONG).show();

				}

				// A new dialog and new listeners are made on each click, and the fields below are
				// pointed at that dialog's views.
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.powerchange_dialog);
				dialog.setTitle(getString(R.string.switchmode_power));

				// The fallback "mode_selected" matches neither branch: mode_selector names the default
				// mode, which an unwritten apply_mode_by_low_power falls back to.
				savedDefaultMode = spu.fechSharedPreferenes(context,
						"mode_selected", "mode_selected");

				// Copies the chosen mode into apply_mode_by_low_power so the low-power switch
				// knows which mode to apply.
				if (savedDefaultMode.equals("default")) {
					mode_selector = getString(R.string.switchmode_powertext_default);
					spu.saveSharedPreferences(context,
							"apply_mode_by_low_power", "default");
				} else if (savedDefaultMode.equals("user")) {
					mode_selector = getString(R.string.switchmode_powertext_my);
					spu.saveSharedPreferences(context,
							"apply_mode_by_low_power", "user");
				}

				else {
					mode_selector = getString(R.string.switchmode_powertext_default);
					// Any other stored value keeps the default wording and saves nothing for the
					// low-power switch.
					Log.e("## SOME ERROR OCCURED", "IN doInBackground");
				}

				seekBarPower = (SeekBar) dialog
						.findViewById(R.id.seekbarSetPowerValue);
				tbmodePower = (ToggleButton) dialog
						.findViewById(R.id.btnChangePower);

				txtSwitchPowerValue = (TextView) dialog
						.findViewById(R.id.switchPowerValue);
				switchPowerText = (TextView) dialog
						.findViewById(R.id.switchPowerText);

				// A percent kept as a string; with nothing stored the dialog shows the mode text
				// followed by "30%".
				String powerVal = spu.fechSharedPreferenes(context,
						"control_power_value", "30");

				switchPowerText.setText(mode_selector + " " + powerVal + "%");
				txtSwitchPowerValue.setText(powerVal + "%");

				okButton = (Button) dialog.findViewById(R.id.buttonChangePower);

				// The seek bar listener below stores this key with Integer.toString, so the values
				// it writes parse back without error.
				int powerValue = Integer.parseInt(spu.fechSharedPreferenes(
						context, "control_power_value", "30"));
				seekBarPower.setProgress(powerValue);

				boolean isModePowerEnable = spu
						.fechSharedPreferenesBoolean(context,
								"control_mode_power", false);
				// Both setChecked here and setProgress above run before their listeners are
				// attached, so they don't trigger a save.
				tbmodePower.setChecked(isModePowerEnable);

				if (!isModePowerEnable) {
					switchPowerText.setEnabled(false);
					txtSwitchPowerValue.setEnabled(false);
					seekBarPower.setEnabled(false);
				} else {
					switchPowerText.setEnabled(true);
					txtSwitchPowerValue.setEnabled(true);
					seekBarPower.setEnabled(true);
				}

				dialog.show();

				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancelling undoes nothing, because each change was already saved when it
						// was made.
						dialog.cancel();

					}
				});

				tbmodePower
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {

								// The row summary behind the dialog is updated together with the
								// saved value, so it matches as soon as the dialog closes.
								spu.saveSharedPreferencesBoolean(context,
										"control_mode_power", isChecked);

								if (isChecked) {
									txtSwitchPower
											.setText(getString(R.string.summary_on));
									switchPowerText.setEnabled(true);
									txtSwitchPowerValue.setEnabled(true);
									seekBarPower.setEnabled(true);

								} else {
									txtSwitchPower
											.setText(getString(R.string.summary_off));
									switchPowerText.setEnabled(false);
									txtSwitchPowerValue.setEnabled(false);
									seekBarPower.setEnabled(false);

								}
							}
						});

				seekBarPower
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Runs on every change of progress, e.g. dragging to 45 shows
								// "45%", sets the text to the mode wording plus " 45%" and stores
								// "45".
								txtSwitchPowerValue.setText(Integer
										.toString(progress) + "%");
								switchPowerText.setText(mode_selector + " "
										+ Integer.toString(progress) + "%");
								spu.saveSharedPreferences(context,
										"control_power_value",
										Integer.toString(progress));
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});

			}// modePower ends here

		});

		modeCharged.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 opens DuringCharging and 2 opens ModeChangeTime; see ControlUIOption.
				ControlUIOption(1);
			}
		});

		modeTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ControlUIOption(2);

			}
		});
	}

	/**
	 * Finds only the views in the fragment's own layout; the power dialog's views are found again
	 * on each click.
	 */
	private void Intialize() {
		modePower = (RelativeLayout) myView.findViewById(R.id.rlmodebypower);
		modeTime = (RelativeLayout) myView.findViewById(R.id.rlmodebytime);
		modeCharged = (RelativeLayout) myView
				.findViewById(R.id.rlmodebycharged);

		txtSwitchPower = (TextView) myView
				.findViewById(R.id.control_switchmodebypowercheck);
		txtSwitchPowerTime = (TextView) myView
				.findViewById(R.id.control_switchmodebytimecheck);
		txtSwitchCharging = (TextView) myView
				.findViewById(R.id.control_switchmodebychargedcheck);

		btnClickTemp = (RelativeLayout) myView.findViewById(R.id.choosetempunit);
		txtTemp = (TextView) myView.findViewById(R.id.changetempunit);

	}

	// To display a dialog when user select the button

	private View.OnClickListener DislpayTemp = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			showDialog(v);
		}
	};

	public void showDialog(View v) {
		// The order matches the stored codes, so index 0 is ℃ and index 1 is ℉.
		final CharSequence[] items = { "℃", "℉" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.choose_tempunit));

		String fech_RadioValue = spu.fechSharedPreferenes(context,
				"temp_selected", "0");
		// Any other stored value leaves setItems as it was, which is 0 the first time.
		if (fech_RadioValue.equals("0")) {
			setItems = 0;

		} else if (fech_RadioValue.equals("1")) {
			setItems = 1;
		}
		// Nothing is saved until OK is pressed; picking an item only changes setItems.
		builder.setPositiveButton(getString(R.string.ok_msg),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (setItems == 0) {
							txtTemp.setText("℃");
							spu.saveSharedPreferences(context,
									"temp_selected", "0");
						} else if (setItems == 1) {
							txtTemp.setText("℉");
							spu.saveSharedPreferences(context,
									"temp_selected", "1");
						}
					}
				});

		builder.setSingleChoiceItems(items, setItems,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						setItems = item;
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Any position other than 1 or 2 shows an empty Fragment in place of this screen.
	 */
	public void ControlUIOption(int position) {
		Fragment fragment = new Fragment();

		if (position == 1) {
			fragment = new DuringCharging();
		}

		else if (position == 2) {

			fragment = new ModeChangeTime();
		}

		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction fr = fragmentManager.beginTransaction();
		// Replaces whatever fragment sits in the container given to onCreateView; adding to the
		// back stack lets Back return here.
		fr.replace(mContainer.getId(), fragment);
		fr.addToBackStack(null);
		fr.commit();

	}


}

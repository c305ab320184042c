/*
 * Lets the user switch between two modes at two times of day. A toggle stored as
 * "control_mode_time" enables or disables four rows. Two rows open a 24-hour time picker for slot
 * 1 or 2, and two open a single-choice dialog choosing default or user mode for that slot. Times
 * are stored as strings under timehour_value1/2 and timeminute_value1/2, with unset slots read as
 * 8:00 and 23:00, and modes under time_mode1/2, with unset slots read as "user" and "default". The
 * static nested dialog fragment reaches the screen through the static context, spu, myView and
 * timeDialogId. A picked time is saved only if it differs from the other slot's stored time.
 */
package com.mivitro.batterymanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

/**
 * One instance is the visible screen; the dialog fragment creates another only to hold picked
 * times and call its methods.
 */
public class ModeChangeTime extends Fragment {

	/**
	 * context, spu and myView are static so the static dialog fragment can reach them. They are
	 * set in onCreateView and context and myView cleared in onDestroyView, so a dialog needs this
	 * screen's view present.
	 */
	static Context context;

	private ToggleButton tbChangeByTime;

	private TextView txtModeTimeFirst;

	private TextView txtChangeModeTimeFirst;

	private TextView txtModeTimeSecond;

	private TextView txtChangeModeTimeSecond;

	private static SharedPreferencesUtils spu;

	static final int TIME_DIALOG_ID1 = 0;

	static final int TIME_DIALOG_ID2 = 1;

	/**
	 * Index of the chosen radio item for slot 1, 0 for default and 1 for user mode; setMode2 does
	 * the same for slot 2, and each is saved only when OK is pressed.
	 */
	int setMode1;

	int setMode2;

	/**
	 * Hours and minutes in 24-hour form, parsed from preferences in onCreateView and shown by
	 * updateDisplay.
	 */
	public int pHour1;

	public int pMinute1;

	public int pHour2;

	public int pMinute2;

	RelativeLayout rlChangeModeTimeFirst;

	RelativeLayout rlChangeModeTimeSecond;

	/** Which time picker the dialog fragment shows: 0 for the first, 1 for the second. */
	static int timeDialogId;

	RelativeLayout rlModeTimeFirst;

	RelativeLayout rlModeTimeSecond;

	static View myView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = inflater
				.inflate(R.layout.modechange_time, container, false);
		getActivity().setTitle(getString(R.string.switchmode_time));
		context = myView.getContext();
		spu = new SharedPreferencesUtils();

		initilize();

		// The hint appears only while the stored toggle is off, which is also the value read when
		// it was never saved.
		if (!spu.fechSharedPreferenesBoolean(context, "control_mode_time",
				false)) {
			Toast.makeText(
					context,
					"Switch on the Switch mode Button first before tapping on Time/Mode button to change it",
					Toast.LENGTH_LONG).show();
			Toast.makeText(
					context,
					"Switch on the Switch mode Button first before tapping on Time/Mode button to change it",
					Toast.LENGTH_LONG).show();
		}

		// Attached before setChecked below, so that call fires it and rewrites the stored flag
		// whenever the layout's initial state differs from the stored one.
		tbChangeByTime
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						spu.saveSharedPreferencesBoolean(context,
								"control_mode_time", isChecked);
						if (isChecked) {
							rlModeTimeFirst.setEnabled(true);
							rlChangeModeTimeFirst.setEnabled(true);
							rlModeTimeSecond.setEnabled(true);
							rlChangeModeTimeSecond.setEnabled(true);
						} else {
							rlModeTimeFirst.setEnabled(false);
							rlChangeModeTimeFirst.setEnabled(false);
							rlModeTimeSecond.setEnabled(false);
							rlChangeModeTimeSecond.setEnabled(false);
						}
					}
				});

		// The dialog fragment is built with no arguments, so the slot it edits travels through the
		// static timeDialogId.
		rlModeTimeFirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// onCreateDialog reads timeDialogId, so it must be set before show().
				timeDialogId = TIME_DIALOG_ID1;
				DialogFragment newFragment = new MyAlertDialogFragment();
				newFragment.show(getActivity().getSupportFragmentManager(),
						"dialog");
			}
		});

		rlModeTimeSecond.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				timeDialogId = TIME_DIALOG_ID2;
				DialogFragment newFragment = new MyAlertDialogFragment();
				newFragment.show(getActivity().getSupportFragmentManager(),
						"dialog");
			}
		});

		boolean bctt = spu.fechSharedPreferenesBoolean(context,
				"control_mode_time", false);
		tbChangeByTime.setChecked(bctt);

		// Set here as well because the listener only fires when setChecked actually changes the
		// state.
		if (bctt) {
			rlModeTimeFirst.setEnabled(true);
			rlChangeModeTimeFirst.setEnabled(true);
			rlModeTimeSecond.setEnabled(true);
			rlChangeModeTimeSecond.setEnabled(true);
		} else {
			rlModeTimeFirst.setEnabled(false);
			rlChangeModeTimeFirst.setEnabled(false);
			rlModeTimeSecond.setEnabled(false);
			rlChangeModeTimeSecond.setEnabled(false);
		}

		rlChangeModeTimeFirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFirstModeDialog(v);
			}
		});

		rlChangeModeTimeSecond.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSecondModeDialog(v);
			}
		});

		// Tapping a mode label runs its row's click listener, so both open the same mode dialog.
		txtChangeModeTimeFirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rlChangeModeTimeFirst.performClick();
			}
		});

		txtChangeModeTimeSecond.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rlChangeModeTimeSecond.performClick();
			}
		});

		// load the stored switch times

		pHour1 = Integer.parseInt(spu.fechSharedPreferenes(context,
				"timehour_value1", "8")); // Hour
		pMinute1 = Integer.parseInt(spu.fechSharedPreferenes(context,
				"timeminute_value1", "0")); // Minute
		pHour2 = Integer.parseInt(spu.fechSharedPreferenes(context,
				"timehour_value2", "23")); // Hour
		pMinute2 = Integer.parseInt(spu.fechSharedPreferenes(context,
				"timeminute_value2", "0")); // Minute

		// updateDisplay uses the four fields just parsed; the listeners save them with
		// Integer.toString so they parse back, and unset slots show 08:00 and 23:00.
		updateDisplay();
		updateMode();
		return myView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static view and context would otherwise keep the closed activity in memory.
		myView = null;
		context = null;
	}

	/**
	 * Builds a picker for slot timeDialogId. Any other value makes onCreateDialog return null.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

		/**
		 * A fresh ModeChangeTime that is never shown; its isTimeAllowed and initilize work only
		 * because they read the static context, spu and myView.
		 */
		ModeChangeTime modeChange = new ModeChangeTime();

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// The static slot number is read each time the dialog is built, so the last row tapped
			// decides which picker appears.
			switch (timeDialogId) {
			case TIME_DIALOG_ID1:
				// The picker starts at the stored time, as the screen shows it.
				modeChange.pHour1 = Integer.parseInt(spu.fechSharedPreferenes(context, "timehour_value1", "8"));
				modeChange.pMinute1 = Integer.parseInt(spu.fechSharedPreferenes(context, "timeminute_value1", "0"));
				// The last argument true selects the 24-hour picker, matching the stored hour
				// range 0 to 23.
				TimePickerDialog tpd1 = new TimePickerDialog(ModeChangeTime.context,
						mTimeSetListenerFirst, modeChange.pHour1,
						modeChange.pMinute1, true);
				return tpd1;
			case TIME_DIALOG_ID2:
				modeChange.pHour2 = Integer.parseInt(spu.fechSharedPreferenes(context, "timehour_value2", "23"));
				modeChange.pMinute2 = Integer.parseInt(spu.fechSharedPreferenes(context, "timeminute_value2", "0"));
				TimePickerDialog tpd2 = new TimePickerDialog(ModeChangeTime.context,
						mTimeSetListenerSecond, modeChange.pHour2,
						modeChange.pMinute2, true);
				return tpd2;
			}
			return null;
		}

		/** Saves the picked time and shows it on the text view */

		public TimePickerDialog.OnTimeSetListener mTimeSetListenerFirst = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				modeChange.pHour1 = hourOfDay;
				modeChange.pMinute1 = minute;
				
				// Checked against the stored time of slot 2; on a clash nothing is saved and a
				// toast is shown.
				boolean isAllowed = modeChange.isTimeAllowed(modeChange.pMinute1, modeChange.pHour1, "d1"); //d1 is for time picker one 
				if (isAllowed) {
					spu.saveSharedPreferences(ModeChangeTime.context, "timehour_value1", Integer
							.toString(modeChange.pHour1));
					spu.saveSharedPreferences(ModeChangeTime.context,
							"timeminute_value1", Integer
									.toString(modeChange.pMinute1));
					// modeChange's view fields start null; initilize looks them up again in the
					// static myView so the on-screen label can be set, for example 7:05 shown as
					// 07:05.
					modeChange.initilize();
					modeChange.txtModeTimeFirst.setText(pad(modeChange.pHour1)
							+ ":" + pad(modeChange.pMinute1));
				} else
					Toast.makeText(context,
							context.getString(R.string.same_time_not_allow),
							Toast.LENGTH_LONG).show();
			}
		};
		private TimePickerDialog.OnTimeSetListener mTimeSetListenerSecond = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				modeChange.pHour2 = hourOfDay;
				modeChange.pMinute2 = minute;
				
				// Same check, this time against slot 1's stored time.
				boolean isAllowed = modeChange.isTimeAllowed(modeChange.pMinute2, modeChange.pHour2, "d2");
				if (isAllowed) {
					spu.saveSharedPreferences(context, "timehour_value2", Integer
							.toString(modeChange.pHour2));
					spu.saveSharedPreferences(context,
							"timeminute_value2", Integer
									.toString(modeChange.pMinute2));

					modeChange.initilize();
					modeChange.txtModeTimeSecond.setText(pad(modeChange.pHour2)
							+ ":" + pad(modeChange.pMinute2));
				} else
					Toast.makeText(context,
							context.getString(R.string.same_time_not_allow),
							Toast.LENGTH_LONG).show();
			}
		};
	}

	/**
	 * Returns false only when both hour and minute equal the other slot's stored strings. The
	 * compare is on unpadded strings, which matches how the listeners save them: with slot 2 at
	 * "23" and "0", picking 23:00 for slot 1 gives false, while 23:05 gives "5" and true. Any tb
	 * other than "d1" or "d2" returns true.
	 */
	boolean isTimeAllowed(int minute, int hour, String tb) {
		boolean allowed = true;
		String pMinute = minute + "";
		String pHour = hour + "";

		if (tb.equals("d1")) {
			if (!pMinute.equals(spu.fechSharedPreferenes(context,
					"timeminute_value2", "0"))
					|| !pHour.equals(spu.fechSharedPreferenes(context,
							"timehour_value2", "23")))
				allowed = true; // return as true if not same
			else
				allowed = false;
		} else if (tb.equals("d2")) {
			if (!pMinute.equals(spu.fechSharedPreferenes(context,
					"timeminute_value1", "0"))
					|| !pHour.equals(spu.fechSharedPreferenes(context,
							"timehour_value1", "8")))
				allowed = true; // return as true if not same
			else
				allowed = false;
		}

		return allowed;
	}

	private void updateDisplay() {
		txtModeTimeFirst.setText(pad(pHour1) + ":" + pad(pMinute1));
		txtModeTimeSecond.setText(pad(pHour2) + ":" + pad(pMinute2));
	}

	/**
	 * Adds a leading zero below 10: 5 becomes "05", 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Any stored value other than "user" shows the default label; when unset, slot 1 reads as user
	 * and slot 2 as default.
	 */
	private void updateMode() {
		String fetch1 = spu.fechSharedPreferenes(context, "time_mode1", "user");
		String fetch2 = spu.fechSharedPreferenes(context, "time_mode2",
				"default");
		if (fetch1.equals("user")) {
			txtChangeModeTimeFirst.setText(getString(R.string.my_mode));
		} else {
			txtChangeModeTimeFirst.setText(getString(R.string.default_mode));
		}

		if (fetch2.equals("user")) {
			txtChangeModeTimeSecond.setText(getString(R.string.my_mode));
		} else {
			txtChangeModeTimeSecond.setText(getString(R.string.default_mode));
		}
	}

	/**
	 * Opens a single-choice dialog for slot 1's mode. Radio taps only change setMode1; OK saves it
	 * and refreshes the labels. Closing without OK saves nothing, and the next opening resets
	 * setMode1 from preferences.
	 */
	public void showFirstModeDialog(View v) {
		final CharSequence[] mode = { getString(R.string.default_mode),
				getString(R.string.my_mode) };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.choose_mode));

		String fetch = spu
				.fechSharedPreferenes(context, "time_mode1", "user");
		// Only "default" gives index 0, matching the order of the mode array; any other stored
		// text, including the unset value "user", selects my mode.
		if (fetch.equals("default"))
			setMode1 = 0;
		else
			setMode1 = 1; // my mode

		updateMode();
		builder.setPositiveButton(getString(R.string.ok_msg),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (setMode1 == 0) {
							spu.saveSharedPreferences(context, "time_mode1",
									"default");
						} else if (setMode1 == 1) {
							spu.saveSharedPreferences(context, "time_mode1",
									"user");
						}
						updateMode();
					}
				});
		// The radio list starts on the index taken from the stored mode.
		builder.setSingleChoiceItems(mode, setMode1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						setMode1 = item;
					}
				});

		builder.show();
	}

	/**
	 * Same as showFirstModeDialog for slot 2, but an unset slot starts on default mode.
	 */
	public void showSecondModeDialog(View v) {
		final CharSequence[] mode = { getString(R.string.default_mode),
				getString(R.string.my_mode) };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.choose_mode));

		String fetch = spu.fechSharedPreferenes(context,
				"time_mode2", "default");
		if (fetch.equals("default"))
			setMode2 = 0;
		else
			setMode2 = 1; // my mode

		updateMode();
		builder.setPositiveButton(getString(R.string.ok_msg),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// setMode2 holds only 0 or 1 here, set above from preferences or by a
						// radio tap.
						if (setMode2 == 0) {
							spu.saveSharedPreferences(context, "time_mode2",
									"default");
						} else if (setMode2 == 1) {
							spu.saveSharedPreferences(context, "time_mode2",
									"user");
						}
						updateMode();
					}
				});
		builder.setSingleChoiceItems(mode, setMode2,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						setMode2 = item;
					}
				});

		builder.show();
	}

	/**
	 * Looks every view up in the static myView, so it serves any instance, including the dialog's
	 * holder, while the screen's view exists.
	 */
	private void initilize() {

		tbChangeByTime = (ToggleButton) myView.findViewById(R.id.btnChangeByTime);
		txtModeTimeFirst = (TextView) myView.findViewById(R.id.txtModeTimeFirst);
		txtChangeModeTimeFirst = (TextView) myView.findViewById(R.id.txtChangeModeTimeFirst);
		txtModeTimeSecond = (TextView) myView.findViewById(R.id.txtModeTimeSecond);
		txtChangeModeTimeSecond = (TextView) myView.findViewById(R.id.txtChangeModeTimeSecond);

		rlModeTimeFirst = (RelativeLayout) myView.findViewById(R.id.rlModeTimeFirst);
		rlChangeModeTimeFirst = (RelativeLayout) myView
				.findViewById(R.id.rlChangeModeTimeFirst);
		rlModeTimeSecond = (RelativeLayout) myView.findViewById(R.id.rlModeTimeSecond);
		rlChangeModeTimeSecond = (RelativeLayout) myView
				.findViewById(R.id.rlChangeModeTimeSecond);

	}
}

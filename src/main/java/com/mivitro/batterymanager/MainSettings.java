/*
 * Shows the settings menu and opens a sub-screen when one of its rows is tapped. onCreateView
 * inflates the layout, sets the activity title, hands the view to
 * CommonMethods.processCallInAppBillling and attaches four row listeners. Each listener passes a
 * number to SettingUIOption. That method picks a fragment for the number and swaps it into the
 * container this menu was placed in. The swap goes on the back stack, so Back returns to the menu.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

public class MainSettings extends Fragment {

	private Context mContext;
	private RelativeLayout RelativeLayoutScreenOff;
	private RelativeLayout RelativeLayoutNotification;
	private RelativeLayout RelativeLayoutUserLockList;
	private RelativeLayout RelativeLayoutControl;
	private RelativeLayout RelativeLayoutTool;
	private RelativeLayout RelativeLayoutBatteryConsumption;
	View myView;
	SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils();
	ViewGroup mContainer;
	SeekBar seekbar;
	private SharedPreferencesUtils spu;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		myView = inflater
				.inflate(R.layout.settings, container, false);
		getActivity().setTitle(getString(R.string.setting));
		spu = new SharedPreferencesUtils();
		mContext = myView.getContext();
		// Kept for SettingUIOption, which uses its id as the replace target, so that method only
		// works after onCreateView ran with a non-null container.
		mContainer = container;
		CommonMethods.processCallInAppBillling(myView);
		RelativeLayoutScreenOff = (RelativeLayout) myView
				.findViewById(R.id.screenoff_settings);
		RelativeLayoutScreenOff.setOnClickListener(ScreenOffSettings);

		RelativeLayoutNotification = (RelativeLayout) myView
				.findViewById(R.id.settingnotification);
		RelativeLayoutNotification.setOnClickListener(NotificationSettings);

		RelativeLayoutUserLockList = (RelativeLayout) myView
				.findViewById(R.id.settinglocklist);
		RelativeLayoutUserLockList.setOnClickListener(LockListSettings);

		// The Control row sends 2 and the notification row 3; the numbers follow SettingUIOption's
		// mapping, not the order in which rows are looked up.
		RelativeLayoutControl = (RelativeLayout) myView
				.findViewById(R.id.Control);
		RelativeLayoutControl.setOnClickListener(ControlSettings);

		return myView;
	}

	/**
	 * Any option outside 1 to 4, such as the 5 or 6 of the last two listeners, keeps the plain
	 * Fragment, which has no view, and still replaces the menu with it.
	 */
	public void SettingUIOption(int option) {
		Fragment fragment = new Fragment();
		if (option == 1) {
			fragment = new ScreenOffSetting();
		} else if (option == 2) {
			fragment = new Controls();
		} else if (option == 3) {
			fragment = new NotificationSettings();
		} else if (option == 4) {
			fragment = new SelectionWhiteApp();
		}
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace removes every fragment in that container, this menu included, before adding the
		// new one.
		fragmentTransaction.replace(mContainer.getId(), fragment);
		// The unnamed back stack entry lets Back undo the replace and show the menu again.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * The listeners are field initializers, so they already exist when onCreateView attaches them.
	 */
	private View.OnClickListener ScreenOffSettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SettingUIOption(1);
		}
	};

	private View.OnClickListener ControlSettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SettingUIOption(2);
		}
	};

	private View.OnClickListener NotificationSettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SettingUIOption(3);
		}
	};

	private View.OnClickListener LockListSettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SettingUIOption(4);
		}
	};

	private View.OnClickListener AboutUsSettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SettingUIOption(5);
		}
	};

	private View.OnClickListener HelpSettings = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SettingUIOption(6);
		}
	};

}

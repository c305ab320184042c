/*
 * Shows a settings screen of five toggles, for mobile data, Wi-Fi, GPS, Bluetooth and auto-sync,
 * each mirroring a boolean preference that defaults to true. onCreate fetches the telephony
 * service first, so the mobile-data listener can query it. onCreateView then inflates the layout,
 * binds the widgets through Intialize and copies the stored values into the toggles. Only after
 * that does it attach listeners, so each later change by the user writes straight back to its
 * preference key. The mobile-data toggle is saved only when the device has a phone radio and a
 * SIM; otherwise it is forced off. A true PREF_ANTI_VIRUS_TAB preference hides the Bluetooth row.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

public class ScreenOffSetting extends Fragment {
	
	View myView;
	private TelephonyManager telephonyManager;
    
	/**
	 * Helper through which every preference read and write in this fragment goes.
	 */
	SharedPreferencesUtils spu = new SharedPreferencesUtils();
	ToggleButton tbMobiledata,tbWifi,tbGPS,tbBluetooth,tbSynchronous;
	RelativeLayout rlBluetooth;
	View rlBluetoothDivider;
	
    public ScreenOffSetting() {
        // Required empty public constructor
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Fetched here because onCreate runs before onCreateView, so the mobile-data listener
        // attached there finds it already set.
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.screenoff_settings, container, false);
        
       getActivity().setTitle(getString(R.string.screenoff_settings));          
	    
         CommonMethods.processCallInAppBillling(myView);
         
        	// Must run before the preference reads below, which call setChecked on the widgets it
        	// looks up.
        	Intialize();
        	
        	// A missing key reads as true, so on first launch all five toggles show as on;
        	// listeners are attached only after these states are applied, so restoring them writes
        	// nothing back.
        	if(spu.fechSharedPreferenesBoolean(myView.getContext(), "control_mobiledata", true)){
        		tbMobiledata.setChecked(true);
        	}else{
        		tbMobiledata.setChecked(false);
        	}
        	        	
        	if(spu.fechSharedPreferenesBoolean(myView.getContext(), "control_wifi", true)){
        		tbWifi.setChecked(true);
        	}else{
        		tbWifi.setChecked(false);
        	}
        	if(spu.fechSharedPreferenesBoolean(myView.getContext(), "control_gps", true)){
        		tbGPS.setChecked(true);
        	}else{
        		tbGPS.setChecked(false);
        	}
        	
        	if(spu.fechSharedPreferenesBoolean(myView.getContext(), "control_bluetooth", true)){
        		tbBluetooth.setChecked(true);
        	}else{
        		tbBluetooth.setChecked(false);
        	}
        	if(spu.fechSharedPreferenesBoolean(myView.getContext(), "control_autosync", true)){//get sync status
        		tbSynchronous.setChecked(true);
        	}else{
        		tbSynchronous.setChecked(false);
        	}
        	
        	// This key defaults to false, so the Bluetooth row and its divider stay visible unless
        	// the key has been set to true.
        	if(spu.fechSharedPreferenesBoolean(myView.getContext(), "PREF_ANTI_VIRUS_TAB", false)){
        		// hide the bluetooth row
        		rlBluetooth.setVisibility(View.GONE);
        		rlBluetoothDivider.setVisibility(View.GONE);
        		
        	}
        	
        	/**
        	 * Change the button states 
        	 */
        	tbMobiledata.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				// A device with no phone radio, or one whose SIM is absent, gets a toast and the
				// toggle forced back off. The preference is written only when both checks pass, so
				// in those cases it keeps its old value.
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
					//simPresent  check sim is present then save value in sharedpreferences else show alert
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				    //no sim 
					Toast.makeText(myView.getContext(), getString(R.string.sim_facility_not_available), Toast.LENGTH_LONG).show();
					tbMobiledata.setChecked(false);
				}else{
					if(telephonyManager.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
						Toast.makeText(myView.getContext(), getString(R.string.sim_not_available), Toast.LENGTH_LONG).show();
						tbMobiledata.setChecked(false);
					}else{
					 // arg1 is the toggle's new checked state, stored as is.
					 spu.saveSharedPreferencesBoolean(myView.getContext(), "control_mobiledata", arg1);
					}
					
				}
					
				}
			});
        	// The remaining toggles save their new state with no precondition.
        	tbWifi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					 spu.saveSharedPreferencesBoolean(myView.getContext(), "control_wifi", arg1);
				}
			});
        	tbGPS.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					 spu.saveSharedPreferencesBoolean(myView.getContext(), "control_gps", arg1);
				}
			});
        	tbBluetooth.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					spu.saveSharedPreferencesBoolean(myView.getContext(), "control_bluetooth", arg1);
				}
			});
        	tbSynchronous.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					spu.saveSharedPreferencesBoolean(myView.getContext(), "control_autosync", arg1);
				}
			});
        	
        return myView;
    }

	// Intialize the UI variables
	private void Intialize() {
		// Each cast assumes the screenoff_settings layout gives these ids to ToggleButtons and a
		// RelativeLayout; a widget of another type would throw ClassCastException here.
		tbMobiledata = (ToggleButton) myView.findViewById(R.id.btnControlMobileStatus);
		tbWifi = (ToggleButton) myView.findViewById(R.id.btnControlWifiStatus);
		tbGPS = (ToggleButton) myView.findViewById(R.id.btnControlGpsStatus);
		tbBluetooth = (ToggleButton) myView.findViewById(R.id.btnControlBluetoothStatus);
		tbSynchronous = (ToggleButton) myView.findViewById(R.id.btnControlSyncStatus);
		rlBluetooth = (RelativeLayout) myView.findViewById(R.id.rlBluetoothScreen);
		rlBluetoothDivider = myView.findViewById(R.id.rlBluetoothScreenline);
	}

}

/*
 * Shows a low-battery dialog in its own activity. It calls OptimizeNow with default_mode for mode
 * and brightness when the user picks the optimize button or, with no answer, about a minute later.
 * onCreate starts an OptimizeBattery task on a fresh BatteryManagerFragment, builds the dialog in
 * ShowAlert, then starts a timer. The timer shares the dialog, levelCounter and the timer field
 * with the button handlers. Each path that ends the screen cancels the dialog and the timer before
 * finish, and onDestroy cancels the timer again.
 */
package com.mivitro.batterymanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShowAlertDialog extends Activity {
	Context mContext = this;
	BatteryManagerFragment opNow;
	AlertDialog alertDialog;
	AlertDialog.Builder builder;
	int levelCounter = 0;
	Timer timer;
	private SharedPreferencesUtils spu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 mContext = this;
	    
	      spu = new SharedPreferencesUtils();
	      
	      BatteryManagerFragment fragment = new BatteryManagerFragment();
	      fragment.optimizeBatteryNow_new =  fragment.new OptimizeBattery();	
		  fragment.optimizeBatteryNow_new.execute();
		  
		  Toast.makeText(mContext, "After calling asynctask in showAlertDialogue", Toast.LENGTH_LONG).show();
	      
	      ShowAlert(mContext.getString(R.string.alert_low_battery_low_battery));
	      
	      
	      timer = new Timer();
	      // With delay 0 and period 60000 ms, the first tick runs at once and sets levelCounter to
	      // 1. The second tick, 60 s later, makes it 2, passes the greater-than-1 test and
	      // triggers the switch.
	      timer.scheduleAtFixedRate(new TimerTask() {
				
				@Override
				public void run() {
					
					levelCounter++;
					
					
					Log.e("((((levelCounterOne", levelCounter+"");
					
					if(levelCounter > 1){
						Log.e("((((levelCounterFinal", levelCounter+"");
											
						levelCounter = 0;
						
						// This path does the optimize button's work: default_mode for mode and
						// brightness, and mode_selected saved as default.
						alertDialog.cancel();
						
						OptimizeNow op = new OptimizeNow(mContext);
						op.setSelectedMode("default_mode");
						op.setBrightness("default_mode");
						
						spu.saveSharedPreferences(mContext, "mode_selected", "default");
						
						timer.cancel();
						finish();
						
					}
				}
			}, 0, 60000);
		
	}
	
	private void ShowAlert(String msg) {
		
		builder = new AlertDialog.Builder(mContext);
		builder.setMessage(msg);
		builder.setCancelable(true);
		
		builder.setNegativeButton(mContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    // Cancel closes the screen without changing the mode, and stops the timer so
                    // the automatic switch never fires.
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.cancel();
                        timer.cancel();
                        finish();
                    }
                });
		
		builder.setPositiveButton(mContext.getString(R.string.optimize_battery),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	
                    	OptimizeNow op = new OptimizeNow(mContext);
                    	op.setSelectedMode("default_mode");
                    	op.setBrightness("default_mode");
        				
        				spu.saveSharedPreferences(mContext, "mode_selected", "default");
        				
                        alertDialog.cancel();
                        timer.cancel();
                        finish();
                    }
                });
		
		alertDialog = builder.create();
		alertDialog.show();
		
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	
}

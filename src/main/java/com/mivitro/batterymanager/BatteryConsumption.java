/*
 * Android screen that shows the battery consumption layout, plus a static helper that reads a
 * capacity figure from a text file and turns a remaining amount into a rounded whole percent.
 * onCreate calls the helper before setting the layout and ignores its result. The helper returns
 * -1 if opening, reading or parsing throws.
 */
package com.mivitro.batterymanager;

import android.app.Activity;
import android.os.Bundle;

import com.maxtotalsecurity.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class BatteryConsumption extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // The returned value is discarded, so the call has no effect on what the screen shows.
    currentCharge();
   setContentView(R.layout.batteryconsumption);
  }

public static int  currentCharge() {
    // last full capacity
    int level = 0;

    double remaining = 0;

	try {
		BufferedReader brCapacities  = 
  	          new BufferedReader(new InputStreamReader(new FileInputStream("/system/frameworks/frameworks-res.apk/res/xml/power_profile.xml")));
        // only opened and closed; fails when the battery state file is missing
        new FileInputStream("/proc/acpi/battery/BAT0/state").close();

	     String aLine;

	     String ch;
	     while ((aLine = brCapacities.readLine()) != null) {
	         if (aLine.contains("last full capacity")){
	         
	        	 // Takes the first word after the colon, e.g. "last full capacity: 4000 mAh" gives
	        	 // "4000"; a later matching line overwrites an earlier one, and a line with no
	        	 // colon or a non-numeric word throws and leads to -1.
	        	 ch = aLine.split(":")[1].trim().split(" ")[0].trim();
	      
	        	 level = Integer.parseInt(ch);
	         }
		 }  
	     brCapacities.close();
	}
	catch ( Exception n){ return -1; }

	   double nowevery = 100;
	   double et = level;
	   double now = (remaining);
	   // If no line matched, level stays 0 and 0/0 gives NaN, which the int casts below turn into
	   // 0.
	   now = now /et;
	   now = now*nowevery;
  	   
	   int now0 = (int) now;
	   double now1 = now0;
	   // Keeps two decimal places as a whole number, e.g. 47.68 gives now0 47 and now_d 68, which
	   // rounds up to 48; 47.50 stays 47.
	   int now_d  = (int) ((now - now1)*100);
	   
	    // round up when the fraction is above one half
	    if (now_d  > 50  )
	     
	    now0++;
     
    return now0;
  }
 
}

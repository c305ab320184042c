/*
 * Scores an app's permissions against the risk table in RiskDatabase and stores the app with a
 * severity label. computeRiskFromDb sorts each matching permission's risk into critical, moderate
 * or low bands, keeping counts and sums in static fields, and computeAverageRisk turns those
 * totals into one score. saveRiskEntry skips recorded packages, builds a summary, encodes the icon
 * as PNG and inserts the app under its score's band. Because the totals are static, calls on
 * different threads would share them.
 */
package com.obvivik.privacymanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.obvivik.database.RiskDatabase;

import java.io.ByteArrayOutputStream;

public class RiskScoreCalculator {
	
	
	/**
	 * Running totals for one scoring pass, cleared by resetCounters.
	 */
	public static int criticalCount = 0;
	public static int moderateCount = 0;
	public static int lowCount = 0;
	
	/**
	 * Band bounds are critical 0.67 to 1.0, moderate 0.40 to 0.66 and low 0.2 to 0.39. Values in
	 * the gaps, such as 0.665, or below 0.2 fall in no band.
	 */
	public static float criticalMax = 1.0f;
	public static float moderateMax = 0.66f;
	public static float lowMax = 0.39f;
	
	public static float criticalMin = 0.67f;
	public static float moderateMin = 0.40f;
	public static float lowMin = 0.2f;
	
	public static float criticalSum = 0.0f;
	public static float moderateSum = 0.0f;
	public static float lowSum = 0.0f;

    public RiskScoreCalculator() {
    }
    
    

   
    /**
     * Scans the whole risk table once per permission name, so a name listed twice counts twice.
     * Returns 0 for a null or empty array, and also when an exception occurs before the score is
     * computed. The database is closed in finally.
     */
    public static float computeRiskFromDb(String[] permissionNames, Context context) {
    	
    	float riskScore = 0;
    	
    	RiskDatabase riskDatabase = RiskDatabase.getInstance(context);
            riskDatabase.openForRead();
        Cursor cursor = null;

    	
        try{

    	

    	
    	if(permissionNames != null && permissionNames.length >0){
    		
    		cursor = riskDatabase.getPermissionRisks();
    		
                               
                                String name;
    		
    		if(cursor != null && cursor.getCount() > 0){
    			
    			resetCounters();
    			
    			for(int j=0; j < permissionNames.length; j++){
    				
    				// Rewinds to before the first row, so each name scans the full table.
    				cursor.moveToPosition(-1);
    				
    				while(cursor.moveToNext()){
    					
    					name = cursor.getString(3);
                                        
    						if(permissionNames[j].equals(name)){
                                                
                                    // column 4 holds the permission's risk value
                                    if(cursor.getFloat(4) >= criticalMin && cursor.getFloat(4) <= criticalMax){
                                        criticalSum = criticalSum + cursor.getFloat(4);
                                        criticalCount++;
                                    }
                                    else if(cursor.getFloat(4) >= moderateMin && cursor.getFloat(4) <= moderateMax){
                                        moderateSum = moderateSum + cursor.getFloat(4);
                                        moderateCount++;
                                    }
                                    else if(cursor.getFloat(4) >= lowMin && cursor.getFloat(4) <= lowMax){
                                        lowSum = lowSum + cursor.getFloat(4);
                                        lowCount++; 
                                    }
                                    
                                }
    				}
    				
    		
    			}
    		}
    		
    		riskScore = computeAverageRisk();
    		
    	}
    	
        }
        
        catch(Exception exception){}
        finally{
            if(cursor != null){
                cursor.close();
            }
            
            riskDatabase.close();
        }
        
    	return riskScore;
    	
    }
   

    /**
     * Puts a comma only between items: {"A","B","C"} gives "A,B,C", and an empty array gives an
     * empty string.
     */
    public static String joinWithCommas(String[] permissions){
    	
    	String result = "";
    	
    	for(int j=0;j < permissions.length; j++){
    		result = result + permissions[j];
    		if(j < permissions.length - 1)
    		    result = result + ",";
    	}
    	
    	return result;
    }
    
    /**
     * Reverses joinWithCommas for names without commas; split drops trailing empty strings, so
     * "A,B," gives two items.
     */
    public static String[] splitCommas(String permissionsList){
    	
    	return permissionsList.split(",");
    }


    /**
     * Takes the highest band that has matches and returns its average, raised by small shares of
     * the lower bands and clamped to that band's maximum. For example, critical values 0.8 and 0.9
     * average 0.85; a moderate average of 0.5 adds 0.5/66 ≈ 0.0076, and a low average of 0.3 adds
     * 0.3/39 ≈ 0.0077, giving about 0.865. With only low matches, the low average is returned,
     * capped at 0.39. With no matches, it returns 0.
     */
    public static float computeAverageRisk() {
    	
    	float criticalRisk = 0;
    	float criticalPart = 0;
    	float moderatePart = 0;
    	float lowPart =0;
    	
    	float moderateRisk = 0;
    	float lowRisk = 0;
    	
    	
    	if(criticalCount > 0){
			  criticalRisk = criticalSum/criticalCount ;
			  
		  }
		  
		  if(moderateCount > 0){
			  moderateRisk = moderateSum/moderateCount ;
			  moderatePart = moderateRisk / 66.0f;
			  
		  }
		  
		  if(lowCount > 0){
			  lowRisk = lowSum/lowCount ;
			  lowPart = lowRisk / 39.0f;
		  }
		  
		  if(criticalCount > 0){
			  
			  criticalPart = criticalRisk;  
			  
			  criticalRisk = criticalPart + moderatePart + lowPart;
			  
			  if(criticalRisk > criticalMax ){
				  criticalRisk =  criticalMax;
			  }
			  
			  return criticalRisk;
		  }
		  
		  else if(moderateCount > 0){
			  
			  moderateRisk = moderateRisk + lowPart;
			 
			  
				  if(moderateRisk > moderateMax){
					  moderateRisk = moderateMax;
				  }

				  return moderateRisk;
		
		  }
		  
		  else{
			  
			  if (lowRisk > lowMax){
				  lowRisk = lowMax;
			  }
			  return lowRisk;
		  }

    }
    
    
    /**
     * Must run before each scoring pass, or the sums and counts carry over from the previous call.
     */
    public static void resetCounters(){
    	
    	criticalCount = 0;
		lowCount = 0;
		moderateCount = 0;
		criticalSum = 0;
		lowSum = 0;
		moderateSum = 0;
    	
    }
    



    /**
     * The cast requires a BitmapDrawable. PNG is lossless, so the quality value 100 has no effect.
     */
    public static byte[] drawableToPng(Context context, Drawable d) {
         
        
        BitmapDrawable bitDw = ((BitmapDrawable) d);
        
        Bitmap bitmap = bitDw.getBitmap();
        
        System.out.println(".....d....." + d);
        
        System.out.println("...bitDw...." + bitDw);
        
        System.out.println("....bitmap...." + bitmap);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        return byteArray;
    }
    
    public static Drawable pngToDrawable(Context context, byte[] imageData){
    	
    	Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0,
				imageData.length);

		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		
		return drawable;
    	
    	
    }
    
    
    /**
     * Returns 0 without inserting when the package is already recorded or the score falls in no
     * band; otherwise it returns insertApp's id. With a null permissionsList, the score stays 0,
     * below lowMin, so nothing is inserted.
     */
    public static long saveRiskEntry(Context context, String appName, Drawable logoDrawable, String packageName, String[] permissionsList, String description){
    	
    	float riskScore = 0;
    	String permissionSummary = "";
    	RiskDatabase riskDatabase;
    	String concatPermissionsList = null;
    	byte[] imageData = null;
    	long id=0;
		
		
		if(isAlreadyRecorded(context, packageName))
			return id;
		
		if(permissionsList != null){
			
			 permissionSummary = description;
			 
			 // the last permission whose label resolves names the entry
			 for(String permission : permissionsList ){
		        
		        try{
		        	// For example, three permissions whose last resolvable label is "Camera" give
		        	// "Camera and 2 more"; if none resolve, the description is kept.
		        	PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
		                      permissionSummary = permissionInfo.loadLabel(context.getPackageManager()).toString()
		                              + " and " + (permissionsList.length - 1) + " more";
		        		} 
		        catch(PackageManager.NameNotFoundException nameNotFoundException){
		                 
		        	}


		     }

			
		}
		else{
			
			permissionSummary = description;
		}
		
		
		if(permissionsList != null){
		
		imageData = drawableToPng(context, logoDrawable);
		 
		concatPermissionsList = joinWithCommas(permissionsList);

		riskScore = computeRiskFromDb(permissionsList,context);
                
                Log.d("App name",(appName + "  :  " + riskScore));
		}
		
		riskDatabase = RiskDatabase.getInstance(context);
                riskDatabase.openForWrite();
		
		// Bands are tested highest first: 0.72 is stored as Critical, 0.5 as Moderate and 0.3 as
		// Low.
		if(riskScore >= criticalMin && riskScore <= criticalMax)
			id = riskDatabase.insertApp(appName, packageName, imageData, concatPermissionsList, permissionSummary, riskScore, "Critical");
		
		else if(riskScore >= moderateMin && riskScore <= moderateMax)
			id = riskDatabase.insertApp(appName, packageName, imageData, concatPermissionsList, permissionSummary, riskScore, "Moderate");
		
		else if(riskScore >=lowMin && riskScore <= lowMax)
			id = riskDatabase.insertApp(appName, packageName, imageData, concatPermissionsList, permissionSummary, riskScore, "Low");
				
		
		riskDatabase.close();
		
		return id;
    }
    
    
    /**
     * Compares packageName with each recorded app in turn and stops at the first exact match; the
     * cursor and database are closed before it returns.
     */
    private static boolean isAlreadyRecorded(Context context, String packageName){
		
		RiskDatabase riskDatabase = RiskDatabase.getInstance(context);
                riskDatabase.openForRead();
		Cursor cursor = riskDatabase.getRecordedApps();
		boolean found = false;
                        
		
		while(cursor.moveToNext()){
			
			// column 2 holds the package name
			if(cursor.getString(2).equals(packageName))
			{
				found = true;
				break;
			}
			
		}
		
		if(cursor !=null)
		        cursor.close();
		
		riskDatabase.close();
		
		return found;
		
		
	}

}

/*
 * Lists the apps returned by the database helper's getLevelRiskApp query and lets the user tick or
 * untick each one. onCreateView opens the cursor and wraps it in an adapter. Each tap flips the
 * row's check mark and stores the new state under the row's first-column value. It then re-queries
 * and swaps the fresh cursor into the adapter, so the list reflects the database. The cursor field
 * follows the adapter's latest cursor, so onDestroy can release it along with the helper.
 */
package com.mivitro.batterymanager;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.obvivik.db.AppDbHelper;
import com.obvivik.utils.CommonMethods;
import com.maxtotalsecurity.R;

public class SelectionWhiteApp extends Fragment{
    Context context;
	AppListAdapter appListAdapter;
	ListView listView;
	AppDbHelper dbHelper;
	Cursor cursor;
	View myView;

    public SelectionWhiteApp() {
        // Required empty public constructor	
    }
  
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		myView = inflater.inflate(R.layout.add_white_app, container, false);
	
	 ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.setting_locklist));		
	    
		context = myView.getContext();
		CommonMethods.processCallInAppBillling(myView);
		
		dbHelper = AppDbHelper.getDBAdapterInstance();
        cursor = dbHelper.getLevelRiskApp();
    	listView = (ListView) myView.findViewById(R.id.Applist);
        appListAdapter = new AppListAdapter(context, cursor, 0); 
         /**
          * Set list adapter to listview
          */
		listView.setAdapter(appListAdapter);		

	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

	            // Read before the re-query below, so column 0 still belongs to the tapped row.
	            final Cursor cursor =(Cursor) listView.getItemAtPosition(position);
	            CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.appName);
	      
	            	/**
	            	 * Check and uncheck App selection
	            	 */
	            	if(!ctv.isChecked()){
	            		// The check mark is flipped first and its new state is what gets stored;
	            		// cursor.getInt(0) is the row key passed to the helper.
	            		ctv.setChecked(true);
	            		dbHelper.updateCheckedStatus(ctv.isChecked(), cursor.getInt(0));
	            		ctv.setCheckMarkDrawable(R.drawable.btn_check_on); 
	            		
	            	}else{
	            		ctv.setChecked(false);
	            		dbHelper.updateCheckedStatus(ctv.isChecked(), cursor.getInt(0));
	            		ctv.setCheckMarkDrawable(R.drawable.btn_check_off); 
	            	}
	            	
	              
	                // Re-querying after the write makes the adapter show the stored state rather
	                // than only this view's local check mark.
	                Cursor newCursor = dbHelper.getLevelRiskApp();
	                appListAdapter.changeCursor(newCursor);
	                // Keeps the field pointed at the adapter's current cursor so onDestroy closes
	                // that one.
	                SelectionWhiteApp.this.cursor = newCursor;
	            
	            
	            if (cursor != null)
	                cursor.close();
	        }
	    });
	
		return myView;
	}

    
    @Override
    public void onResume() {
    	super.onResume();
    	// Reattaches the same adapter whenever the fragment returns to the foreground.
    	listView.setAdapter(appListAdapter);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list's current cursor and the database helper once the fragment is gone.
        if (cursor != null) 
        	cursor.close();
        if (dbHelper != null) 
        	dbHelper.close();
        
    }
       
}

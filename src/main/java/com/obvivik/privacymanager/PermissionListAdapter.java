/*
 * Feeds a list view with one row per permission, filling each row's title and description from two
 * parallel lists given through setters. Rows are inflated once and then reused, with their text
 * views kept in a holder attached as the row's tag. An empty title or description becomes a fixed
 * placeholder, and other text has its first letter upper-cased.
 */
package com.obvivik.privacymanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.ArrayList;

public class PermissionListAdapter extends BaseAdapter {
	
	//class that holds the views of a permission list row
	public class PermissionViewHolder
	{
		private TextView titleView;
		private TextView descriptionView;
		public void setDescription(String description) {
			this.descriptionView.setText(description);
		}
		public void setTitle(String title) {
			this.titleView.setText(title);
		}
	}
	private LayoutInflater inflater;
	/**
	 * Parallel to descriptions: index i of each belongs to row i. Must be set before the list is
	 * shown, because getCount reads its size.
	 */
	private ArrayList<CharSequence> titles;
	private ArrayList<CharSequence> descriptions;
	
	public PermissionListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		return titles.size();	
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
	
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PermissionViewHolder permissionViewHolder = null;
		
		// A new row is inflated and its text views are looked up once; a recycled row reuses the
		// holder stored in its tag.
		if( convertView == null){
			convertView = inflater.inflate(R.layout.permissionlistrow,
                     null);
			permissionViewHolder = new PermissionViewHolder();
			permissionViewHolder.titleView = (TextView) convertView.findViewById(R.id.permissionstitle);
			permissionViewHolder.descriptionView = (TextView)convertView.findViewById(R.id.permission_description);
			convertView.setTag(permissionViewHolder);
			
		}
		else{
			permissionViewHolder = (PermissionViewHolder) convertView.getTag();
		}
		
		
		
			try{
				// An empty title replaces both texts with placeholders, even when a description
				// exists.
				if(titles.get(position).length() == 0){
					permissionViewHolder.setTitle("Unknown Permission Title");
					permissionViewHolder.setDescription("Unknown Permission Description");
					
				}
				else{
					// Upper-cases only the first character, so "read contacts" shows as "Read
					// contacts".
					permissionViewHolder.setTitle(titles.get(position).toString().substring(0, 1).toUpperCase()
				                + titles.get(position).toString().substring(1));
					permissionViewHolder.setDescription(descriptions.get(position).length() == 0 ? "Unknown Permission Description"
				                : descriptions.get(position).toString().substring(0, 1).toUpperCase()
				                + descriptions.get(position).toString().substring(1));
				}
			}
		
		    catch(Exception e){}
		
			return convertView;
		
	}

	
	public void setTitles(ArrayList<CharSequence> titles) {
		this.titles = titles;
	}
	
	public void setDescriptions(ArrayList<CharSequence> descriptions){
		this.descriptions = descriptions;
	}
}

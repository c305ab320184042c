/*
 * Feeds a list view from a list of log entries, one Custom_Log_View per row: getCount sizes the
 * list from mLogDetails, and getView fills a row view with the entry at that position.
 */
package com.obvivik.networkprotection.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvivik.networkprotection.Custom_Log_View;
import com.obvivik.networkprotection.Utils.Log_details_entity;

import java.util.ArrayList;

public class Log_details_adapter extends BaseAdapter {
    Context mContext;
    ArrayList<Log_details_entity> mLogDetails;

    /**
     * Keeps the caller's list object itself, so entries the caller adds later appear once the list
     * view asks for rows again.
     */
    public Log_details_adapter(Context context, ArrayList<Log_details_entity> arrayList) {
        this.mContext = context;
        this.mLogDetails = arrayList;
    }

    public int getCount() {
        return this.mLogDetails.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses a recycled row when one is given, which relies on every row this adapter returns
     * being a Custom_Log_View.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        Custom_Log_View custom_Log_View;
        if (view == null) {
            custom_Log_View = new Custom_Log_View(this.mContext);
        } else {
            custom_Log_View = (Custom_Log_View) view;
        }
        custom_Log_View.setLogs(this.mLogDetails.get(i));
        return custom_Log_View;
    }
}

/*
 * Lists every interface row of the provider and keeps the list current while the fragment is
 * resumed. RowsController refreshes the device counters, turns the provider's rows into text that
 * ItemListController loads as items, and hands the items to the adapter. The adapter queries each
 * row again when it is drawn. onResume loads the list and posts run, which refreshes and posts
 * itself again after the update interval. onPause removes the pending post, so ticks run only
 * between onResume and onPause.
 */
package com.obvivik.networkstat.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.library.data.Item;
import com.library.data.ItemListController;
import com.maxtotalsecurity.R;
import com.obvivik.networkstat.backend.NetStatProvider;
import com.obvivik.networkstat.backend.TrafficCounters;
import com.obvivik.networkstat.backend.UsagePreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Data usage per network interface (main list row 4, section 3). While shown, the device counters
 * are read again every update interval; a row opens its editor, the settings button the settings.
 */
public class InterfaceStatsList extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, Runnable {

    /**
     * Bound to the looper of the thread that creates the fragment; run is posted on it.
     */
    private final Handler handler = new Handler();
    private InterfaceStatsAdapter adapter;
    private RowsController controller;

    /** The interface rows as items: id = row Uri, title = interface name. */
    static class RowsController extends ItemListController {
        final Context context;
        final InterfaceStatsAdapter adapter;

        RowsController(Context context, InterfaceStatsAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        @Override
        protected InputStream open() throws IOException {
            // Counters are updated before the rows are read, so a newly seen interface is already
            // in the provider.
            TrafficCounters.update(context);
            StringBuilder text = new StringBuilder();
            Cursor c = context.getContentResolver().query(NetStatProvider.CONTENT_URI,
                    new String[]{NetStatProvider.ID, NetStatProvider.INTERFACE}, null, null, null);
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        // One line per row: the row Uri, a tab, then the interface name.
                        text.append(ContentUris.withAppendedId(NetStatProvider.CONTENT_URI, c.getLong(0)))
                                .append('\t').append(c.getString(1)).append('\n');
                    }
                } finally {
                    c.close();
                }
            }
            // With no cursor the stream is empty, which loads as an empty list and shows the empty
            // view.
            return new ByteArrayInputStream(text.toString().getBytes("UTF-8"));
        }

        @Override
        protected void onLoaded(List<Item> items) {
            // Turning off automatic notification lets clear and addAll run with a single
            // notifyDataSetChanged at the end.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interface_stats_list, container, false);
        adapter = new InterfaceStatsAdapter(getActivity());
        // The controller keeps the application context, not the activity.
        controller = new RowsController(getActivity().getApplicationContext(), adapter);
        ListView list = (ListView) view.findViewById(R.id.netstat_list);
        list.setEmptyView(view.findViewById(R.id.netstat_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.netstat_settings).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.reloadTask().perform();
        // The first tick comes one update interval after the reload.
        handler.postDelayed(this, UsagePreferences.getUpdateInterval(getActivity()));
    }

    @Override
    public void onPause() {
        // Removing the pending tick stops the periodic refresh while the fragment is not resumed.
        handler.removeCallbacks(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        controller.resetTask().perform();
        super.onDestroyView();
    }

    /** One update tick: new interfaces come in, and the counters shown are read again. */
    @Override
    public void run() {
        controller.refreshTask().perform();
        // This makes each visible row query its counters again, even when the item list is
        // unchanged.
        adapter.notifyDataSetChanged();
        // The interval is read on every tick, so a changed setting applies from the next tick.
        handler.postDelayed(this, UsagePreferences.getUpdateInterval(getActivity()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = adapter.getItem(position);
        // The item's id is the row Uri; the editor finishes at once without it.
        startActivity(new Intent(getActivity(), InterfaceStatsEditor.class).setData(Uri.parse(item.getId())));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), ApplicationPreferences.class));
    }
}

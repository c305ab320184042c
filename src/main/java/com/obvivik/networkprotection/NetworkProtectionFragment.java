/*
 * Network protection screen. Creating the view starts ArpDetectService, as a foreground service on
 * Android 8 and later. Each resume refreshes the status text from shared preferences and reloads
 * the log list from the networkdata database. onResume relies on statusText and logList, which are
 * set when the view is created.
 */
package com.obvivik.networkprotection;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.networkprotection.Adapter.Log_details_adapter;
import com.obvivik.utils.SharedPreferencesUtils;

/**
 * Network protection screen (MainActivity list row 2, showDetails(25)): starts the ARP-spoof
 * watch (ArpDetectService) and shows the current verdict and the network log.
 */
public class NetworkProtectionFragment extends Fragment {

    TextView statusText;
    ListView logList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.network_protection, container, false);
        statusText = (TextView) root.findViewById(R.id.network_status);
        logList = (ListView) root.findViewById(R.id.network_log_list);
        // With no log rows, the list is hidden and the empty-state view shows instead.
        logList.setEmptyView(root.findViewById(R.id.network_log_empty));
        Intent service = new Intent(getActivity(), ArpDetectService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getActivity().startForegroundService(service);
        else
            getActivity().startService(service);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferencesUtils pref = new SharedPreferencesUtils();
        // An empty stored WIFI_MAC_ADDRESS means no Wi-Fi. Otherwise IS_SAFE picks the safe or
        // unsafe text, and it counts as safe when unset.
        if (pref.fechSharedPreferenes(getActivity(), "WIFI_MAC_ADDRESS", "").length() == 0)
            statusText.setText(R.string.network_status_no_wifi);
        else
            statusText.setText(pref.fechSharedPreferenesBoolean(getActivity(), "IS_SAFE", true)
                    ? R.string.network_status_safe : R.string.network_status_unsafe);
        // A new helper is opened on every resume and closed once its rows have been copied into
        // the adapter's list.
        Dbhelper dbhelper = new Dbhelper(getActivity(), "networkdata", null, 1);
        logList.setAdapter(new Log_details_adapter(getActivity(), dbhelper.getLogs()));
        dbhelper.close();
    }
}

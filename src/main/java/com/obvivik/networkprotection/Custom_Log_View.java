/*
 * A list row view that inflates its own layout into itself and fills three text fields from one
 * log entry, colouring the status by its value.
 */
package com.obvivik.networkprotection;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maxtotalsecurity.R;
import com.obvivik.networkprotection.Utils.Log_details_entity;

/**
 * One network-log row: network name, time, and the status (an unsafe one in red).
 */
public class Custom_Log_View extends LinearLayout {
    TextView nameText, timeText, statusText;

    public Custom_Log_View(Context context) {
        super(context);
        // Attaching the layout to this view lets the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.custom_log_view, this, true);
        nameText = (TextView) findViewById(R.id.log_network_name);
        timeText = (TextView) findViewById(R.id.log_datetime);
        statusText = (TextView) findViewById(R.id.log_status);
    }

    public void setLogs(Log_details_entity entity) {
        nameText.setText(entity.getmNetworkName());
        timeText.setText(entity.getmDateTime());
        statusText.setText(entity.getmStatus());
        // The comparison ignores case, and any other status, null included, gets green, so only an
        // "Unsafe" entry shows red.
        statusText.setTextColor("Unsafe".equalsIgnoreCase(entity.getmStatus()) ? Color.RED : Color.rgb(0x2E, 0x7D, 0x32));
    }
}

package com.obvivik.networkprotection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.maxtotalsecurity.R;

/**
 * Alert raised by ArpDetectService: the gateway's hardware address changed on the Wi-Fi network
 * named in extra "wifiname" (possible ARP spoofing).
 */
public class ArpAlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arp_alert);
        String wifiName = getIntent().getStringExtra("wifiname");
        ((TextView) findViewById(R.id.arp_alert_text)).setText(getString(R.string.arp_alert_text,
                wifiName == null ? "" : wifiName));
        findViewById(R.id.arp_alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

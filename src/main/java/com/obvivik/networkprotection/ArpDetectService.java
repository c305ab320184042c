/*
 * Watches the Wi-Fi gateway for a changed MAC address, which the code treats as a sign of ARP
 * spoofing. On start it saves the gateway's IP and MAC as a baseline if none is stored. A timer
 * then reads the kernel ARP table every 10 seconds and compares the gateway entry's MAC with that
 * baseline. A mismatch stores IS_SAFE false and starts a second timer that opens ArpAlertActivity
 * at once and then every 3 minutes, until a later check sees the MAC match again. Status rows go
 * to an SQLite table, and onDestroy cancels both timers and closes the database.
 */
package com.obvivik.networkprotection;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.util.Log;

import com.obvivik.networkprotection.Utils.ArpEntities;
import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ArpDetectService extends Service {
    Context mContext;
    /**
     * Both the first delay and the period of the ARP check, in milliseconds.
     */
    private final int SERVICE_TIMER = 10000;
    private Timer timerARP, timerAlerActivity;
    SharedPreferencesUtils mPref;
    SQLiteDatabase database;
    /**
     * Static, so it outlives a single pass; it stops a second alert timer from starting while one
     * is running. onDestroy and a matching MAC reset it.
     */
    public static boolean isAlertActivityShown;
    /** The ARP table read every 10 s; a field so that tests can point it at a file they make. */
    static String arpFilePath = "/proc/net/arp";
    /**
     * 3 × 60 × 1000 = 180000 ms, the gap between repeated alerts.
     */
    private final long ACTIVITY_REPEAT_TIMER = 3 * 60 * 1000;

    /**
     * Keeps the last SSID seen while connected; it is not cleared when the link drops.
     */
    private String Wifiname = "";
    ArpEntities mObjArpEntities;
    ArrayList<ArpEntities> mArpList;

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, the service calls startForeground as soon as it is created, with
        // notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForeground(1, new CommonMethods().displayForegroundNotification(this));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A started service only; binding returns no interface.
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ArpDetectService","Service Start");
        mContext = this;
        mPref = new SharedPreferencesUtils();
        mObjArpEntities = new ArpEntities();
        mArpList = new ArrayList<>();
        // The database opens only once per instance, though onStartCommand can run many times.
        if (database == null) database = new Dbhelper(this, "networkdata", null, 1).getWritableDatabase();
        // The baseline is captured only while no gateway MAC is stored and Wi-Fi is connected;
        // after that, later starts keep the first values.
        if (mPref.fechSharedPreferenes(mContext, "WIFI_MAC_ADDRESS", "").equalsIgnoreCase("")) {
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null && mWifi.isConnected()) {
                WifiManager mainWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                DhcpInfo d = mainWifi.getDhcpInfo();
                // The DHCP gateway is an int that formatIpAddress turns into dotted IPv4 text,
                // which is then passed to CommonMethods.getArpMacAddress.
                mPref.saveSharedPreferences(mContext, "WIFI_MAC_ADDRESS", CommonMethods.getArpMacAddress(Formatter.formatIpAddress(d.gateway)));
                mPref.saveSharedPreferences(mContext, "WIFI_IP_ADDRESS", Formatter.formatIpAddress(d.gateway));
            }
        }

        scheduleArpCheck();
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null)
            database.close();
        Log.d("ArpDetectService", "onDestroy");
        if (timerARP != null) {
            timerARP.cancel();
            timerARP = null;
        }
        if (timerAlerActivity != null) {
            timerAlerActivity.cancel();
            timerAlerActivity = null;
        }
        isAlertActivityShown = false;
    }

    public void scheduleArpCheck() {
        // Cancelling first keeps repeated start commands from stacking several check timers.
        if (timerARP != null) timerARP.cancel();
        timerARP = new Timer();
        // TimerTask runs on the Timer's own thread, so checkArp runs off the main thread.
        timerARP.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                checkArp();
            }
        }, SERVICE_TIMER, SERVICE_TIMER);
    }

    private void checkArp() {
        mArpList.clear();
        Date b = new Date();

        // One timestamp per pass, shared by any row logged in it.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dt = myFormat.format(b);
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(arpFilePath)));
            String line;
            String arp = "";
            int countLine = 0;
            while ((line = br.readLine()) != null) {
                countLine++;
                arp += line + "\n";
                // Skips short lines, lines without a MAC and incomplete entries (00:00:00:00:00:00).
                if (countLine > 1 && line.indexOf(":") >= 2 && line.length() >= Math.max(15, line.indexOf(":") + 15) && !line.contains("00:00:00:00:00:00")) {
                    // The IP column is padded, so the first 15 characters hold the address and
                    // trim removes the padding.
                    String ipAddress = (String) line.subSequence(0, 15);
                    // Takes 17 characters starting 2 before the first colon; if that colon is at
                    // index 43, this takes indexes 41 to 57. The length check above keeps both
                    // ends in range.
                    String macAddress = (String) line.subSequence(line.indexOf(":") - 2, line.indexOf(":") + 15);
                    Log.e("ARP IP", ipAddress);
                    Log.e("ARP MAC", macAddress);
                    mArpList.add(new ArpEntities(ipAddress.trim(), macAddress.trim()));
                }
            }
            br.close();
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // The SSID comes back in quotes, which replaceAll strips; while not fully associated,
            // the old name is kept.
            if (info.getSupplicantState() == SupplicantState.COMPLETED)
                Wifiname = info.getSSID().replaceAll("\"", "");

            for (int i = 0; i < mArpList.size(); i++) {
                mObjArpEntities = mArpList.get(i);
                String original_macAddress = mPref.fechSharedPreferenes(mContext, "WIFI_MAC_ADDRESS", "");
                String status = "Safe";
                // Only the entry whose IP equals the stored gateway IP can change the status;
                // every other entry stays "Safe".
                if (mPref.fechSharedPreferenes(mContext, "WIFI_IP_ADDRESS", "").equalsIgnoreCase(mObjArpEntities.getmIPAddress())) {
                    if (!original_macAddress.equalsIgnoreCase(mObjArpEntities.getmMacAddress())) {
                        status = "Unsafe";
                        mPref.saveSharedPreferencesBoolean(mContext, "IS_SAFE", false);
                        // Only the first mismatch starts the alert timer and asks for a log row;
                        // later mismatches leave the running timer alone.
                        if (!isAlertActivityShown) {
                            isAlertActivityShown = true;
                            mPref.saveSharedPreferencesBoolean(mContext, "LOGSTOREINDB", true);
                            TimerForAlertActivity();
                        }
                    } else {
                        // A match clears the flag and stops the alert timer, so a later mismatch
                        // alerts again.
                        isAlertActivityShown = false;
                        status = "Safe";
                        mPref.saveSharedPreferencesBoolean(mContext, "IS_SAFE", true);
                        if (timerAlerActivity != null) {
                            timerAlerActivity.cancel();
                            timerAlerActivity = null;
                        }
                    }
                }
                // The flag is read with true as its default, so the first pass logs one row. After
                // that a row is written only in the pass where a mismatch set the flag, and it
                // holds "Unsafe" because it is logged for that same entry.
                if (mPref.fechSharedPreferenesBoolean(mContext,"LOGSTOREINDB",true)){
                    storeLogInDB(Wifiname,dt,status);
                    mPref.saveSharedPreferencesBoolean(mContext,"LOGSTOREINDB",false);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A zero delay shows the alert at once, then again every ACTIVITY_REPEAT_TIMER until checkArp
     * or onDestroy cancels it.
     */
    private void TimerForAlertActivity() {
        timerAlerActivity = new Timer();
        timerAlerActivity.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                StartAlertActivity();
            }
        }, 0, ACTIVITY_REPEAT_TIMER);
    }

    private void StartAlertActivity() {
        Intent i = new Intent(getApplicationContext(), ArpAlertActivity.class);
        i.putExtra("wifiname", Wifiname);
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses the
        // alert if it is already on top rather than stacking copies.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    private void storeLogInDB(String name,String dt,String status)
    {
        // Writes one row to the networkdata table opened in onStartCommand, with the SSID, the
        // pass's timestamp and "Safe" or "Unsafe".
        ContentValues values = new ContentValues();
        values.put("network_name",
                name);
        values.put("datetime", dt);
        values.put("status", status);
        database.insert("networkdata", null, values);
    }
}

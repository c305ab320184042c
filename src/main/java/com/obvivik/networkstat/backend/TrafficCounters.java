package com.obvivik.networkstat.backend;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.TrafficStats;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's per-interface byte counters and adds what came since the last reading to the
 * interface rows of {@link NetStatProvider}.
 */
public final class TrafficCounters {

    /** The kernel's per-interface counters. */
    public static File source = new File("/proc/net/dev");

    private TrafficCounters() {
    }

    /**
     * Parses /proc/net/dev text: after "name:", field 0 is received bytes and field 8 sent bytes.
     * The loopback interface is left out.
     */
    public static List<InterfaceStats> parse(BufferedReader reader) throws IOException {
        List<InterfaceStats> list = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String[] fields = line.substring(colon + 1).trim().split("\\s+");
            if (name.isEmpty() || name.equals("lo") || fields.length < 9) {
                continue;
            }
            try {
                InterfaceStats stats = new InterfaceStats(name);
                stats.setBytesReceived(Long.parseLong(fields[0]));
                stats.setBytesSent(Long.parseLong(fields[8]));
                list.add(stats);
            } catch (NumberFormatException e) {
                // header or damaged line
            }
        }
        return list;
    }

    /**
     * The counters from {@link #source}; when it cannot be read, the mobile and the other
     * (Wi-Fi) traffic from TrafficStats.
     */
    public static List<InterfaceStats> read() {
        try (BufferedReader reader = new BufferedReader(new FileReader(source))) {
            return parse(reader);
        } catch (IOException e) {
            List<InterfaceStats> list = new ArrayList<>();
            long mobileRx = TrafficStats.getMobileRxBytes();
            long mobileTx = TrafficStats.getMobileTxBytes();
            long totalRx = TrafficStats.getTotalRxBytes();
            long totalTx = TrafficStats.getTotalTxBytes();
            if (mobileRx >= 0 && mobileTx >= 0) {
                InterfaceStats mobile = new InterfaceStats("rmnet0");
                mobile.setBytesReceived(mobileRx);
                mobile.setBytesSent(mobileTx);
                list.add(mobile);
                if (totalRx >= mobileRx && totalTx >= mobileTx) {
                    InterfaceStats wifi = new InterfaceStats("wlan0");
                    wifi.setBytesReceived(totalRx - mobileRx);
                    wifi.setBytesSent(totalTx - mobileTx);
                    list.add(wifi);
                }
            }
            return list;
        }
    }

    /** Reads the device counters and stores them. */
    public static void update(Context context) {
        store(context, read());
    }

    /**
     * Adds each interface's growth since the last reading to its row (a counter that went down
     * was restarted, so all of it counts), creates rows for new interfaces with traffic, and
     * checks each row against its limit.
     */
    public static void store(Context context, List<InterfaceStats> counters) {
        ContentResolver resolver = context.getContentResolver();
        for (InterfaceStats stats : counters) {
            long rx = stats.getBytesReceived();
            long tx = stats.getBytesSent();
            Cursor c = resolver.query(NetStatProvider.CONTENT_URI, new String[]{NetStatProvider.ID,
                            NetStatProvider.BYTES_RECEIVED, NetStatProvider.BYTES_SENT,
                            NetStatProvider.LAST_RECEIVED, NetStatProvider.LAST_SENT},
                    NetStatProvider.INTERFACE + "=?", new String[]{stats.getInterfaceName()}, null);
            if (c == null) {
                continue;
            }
            try {
                ContentValues values = new ContentValues();
                values.put(NetStatProvider.LAST_RECEIVED, rx);
                values.put(NetStatProvider.LAST_SENT, tx);
                if (!c.moveToFirst()) {
                    if (rx == 0 && tx == 0) {
                        continue;
                    }
                    values.put(NetStatProvider.INTERFACE, stats.getInterfaceName());
                    values.put(NetStatProvider.BYTES_RECEIVED, rx);
                    values.put(NetStatProvider.BYTES_SENT, tx);
                    resolver.insert(NetStatProvider.CONTENT_URI, values);
                    continue;
                }
                long lastRx = c.getLong(3);
                long lastTx = c.getLong(4);
                if (lastRx == rx && lastTx == tx) {
                    continue;
                }
                values.put(NetStatProvider.BYTES_RECEIVED, c.getLong(1) + (rx >= lastRx ? rx - lastRx : rx));
                values.put(NetStatProvider.BYTES_SENT, c.getLong(2) + (tx >= lastTx ? tx - lastTx : tx));
                Uri row = ContentUris.withAppendedId(NetStatProvider.CONTENT_URI, c.getLong(0));
                resolver.update(row, values, null, null);
                UsageNotifier.check(context, row);
            } finally {
                c.close();
            }
        }
    }
}

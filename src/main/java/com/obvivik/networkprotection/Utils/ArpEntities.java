package com.obvivik.networkprotection.Utils;

/**
 * One line of the ARP table: IP address and hardware (MAC) address.
 */
public class ArpEntities {
    private String mIPAddress;
    private String mMacAddress;

    public ArpEntities() {
    }

    public ArpEntities(String ipAddress, String macAddress) {
        this.mIPAddress = ipAddress;
        this.mMacAddress = macAddress;
    }

    public String getmIPAddress() {
        return mIPAddress;
    }

    public String getmMacAddress() {
        return mMacAddress;
    }
}

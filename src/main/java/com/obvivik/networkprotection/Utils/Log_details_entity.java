package com.obvivik.networkprotection.Utils;

/**
 * One row of the "networkdata" log: network name, date-time and status ("Safe" / "Unsafe").
 */
public class Log_details_entity {
    private String mNetworkName;
    private String mDateTime;
    private String mStatus;

    public Log_details_entity(String networkName, String dateTime, String status) {
        this.mNetworkName = networkName;
        this.mDateTime = dateTime;
        this.mStatus = status;
    }

    public String getmNetworkName() {
        return mNetworkName;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public String getmStatus() {
        return mStatus;
    }
}

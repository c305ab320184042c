package com.obvivik.antitheft;

/**
 * Anti-theft alarm and SMS commands. So far only the remote "stop scan" request: set when an
 * anti-theft alarm command asks to stop a running virus scan; the scan screen (ScanResumeTask)
 * consumes and resets it.
 */
public class AlarmSmsHelper {

    public static volatile boolean stopFromAlarm;
}

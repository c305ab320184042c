package com.android.internal.telephony;

import android.os.IInterface;

/**
 * Internal references of telephony
 *
 */
public interface ITelephony extends IInterface {
    /**
     * Ends a call.
     */
    public boolean endCall();

    /**
     * Passes the current state of the phone.
     */
    public int getCallState();

    /**
     * Is the phone in a call.
     */
    public boolean isOffhook();

    /**
     * Answers a ringing call.
     */
    public void answerRingingCall();

    /**
     * Silences the ringer.
     */
    public void silenceRinger();
}

package com.obvivik.callsmsblock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obvivik.CallDatabase;

import java.lang.reflect.Method;

/**
 * Blocks incoming calls and messages from the numbers on the block lists: a ringing call from a
 * blocked number is ended, a message from one is dropped where the system lets the app do so
 * (ordered broadcast); each is recorded for the block report.
 */
public class CallSmsBlockReceiver extends BroadcastReceiver {

    private static final String TAG = "CallSmsBlockReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        CallDatabase db = CallDatabase.getInstance(context);
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                    && db.isBlocked(number, CallDatabase.TYPE_CALL)) {
                endCall(context);
                db.logBlocked(number, CallDatabase.TYPE_CALL);
            }
        } else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages != null && messages.length > 0 && messages[0] != null) {
                String number = messages[0].getOriginatingAddress();
                if (db.isBlocked(number, CallDatabase.TYPE_SMS)) {
                    if (isOrderedBroadcast()) {
                        abortBroadcast();
                    }
                    db.logBlocked(number, CallDatabase.TYPE_SMS);
                }
            }
        }
    }

    /** Hangs up the ringing call: TelecomManager on Android 9+, the telephony binder before. */
    static boolean endCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(tm);
            return (Boolean) telephony.getClass().getMethod("endCall").invoke(telephony);
        } catch (Exception e) {
            Log.e(TAG, "could not end the call", e);
            return false;
        }
    }
}

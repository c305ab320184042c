/*
 * Runs a coupon check off the main thread and reports the outcome through CouponResultCallback.
 * doInBackground hands its arguments to verifyCoupon, which, when AppUtils.isNetworkAvailable
 * holds, reads the device id and the stored voucher and calls AppUtils.submitCoupon. Any exception
 * there sets the result to 4. onPostExecute then passes the code to reportResult on the main
 * thread, which turns it into a toast and, for some codes, a callback call. verifyCoupon assigns
 * no value other than 4, so when nothing throws the initial 5 is returned, with or without a
 * network.
 */
package com.obvivik;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.obvivik.core.AppUtils;
import com.obvivik.core.DeviceId;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an asynchronous coupon verification.
 */
public class CouponVerifyTask extends AsyncTask<String, Object, Integer> {
    CouponResultCallback callback;
    Context context;
    String couponCode = "";
    /**
     * Code 5 is outside the list below; reportResult shows it as no internet connection.
     */
    int resultCode = 5;

    // 0 - Successful
    // 1 - Coupon Already Verified
    // 2 - Invalid Coupon Code
    // 3 - User Not Found
    // 4 - Unexpected Failure

    public CouponVerifyTask(Context context, CouponResultCallback callback, String couponCode) {
        this.context = context;
        this.callback = callback;
        this.couponCode = couponCode;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Integer doInBackground(String... params) {
        return verifyCoupon(params);
    }

    protected Integer verifyCoupon(String... params) {

        if (AppUtils.isNetworkAvailable(context)) {
            PreferenceHelper helper = new PreferenceHelper();
            DeviceId deviceId = new DeviceId(context);
            TelephonyManager mTelephonyMgr;
            // This lookup runs before the try, so an exception here is not turned into code 4.
            mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {

                List<ContentValues> c = new ArrayList<ContentValues>();
                ContentValues pair = new ContentValues();
                pair.put("MachineID", deviceId.getId().toString());

                pair.put("VoucherNo", helper.getString2(context, "PREF_SYSKA_COUPON_CODE", ""));

                c.add(pair);

                // An exception from the device id, the preference read or the submission lands in
                // the catch below.
                AppUtils.submitCoupon(context);

            } catch (Exception e) {
                resultCode = 4;
                e.printStackTrace();
            }
        }

        return resultCode;
    }

    @Override
    protected void onPostExecute(final Integer success) {
        reportResult(success);
    }

    /**
     * Runs on the UI thread because onPostExecute calls it, so it may show toasts and the callback
     * may touch views.
     */
    protected void reportResult(Integer errorCode) {
        super.onPostExecute(errorCode);


        // Codes 0, 1, 2 and 4 reach the callback: onSuccess(true) for 0 and onFailure for the
        // others. Codes 3 and 5 only show a toast, and any other value does nothing. errorCode
        // must not be null because the switch unboxes it.
        switch (errorCode) {
            case 0:
                callback.onSuccess(true);
                break;
            case 1:
                ToastUtil.showToast(context, "This key is already registred");
                callback.onFailure();
                break;
            case 2:
                ToastUtil.showToast(context, "This key is not valid");
                callback.onFailure();
                break;
            case 3:
                ToastUtil.showToast(context, "User was not found");
                break;
            case 4:
                ToastUtil.showToast(context, "Something went wrong");
                callback.onFailure();
                break;
            case 5:
                ToastUtil.showToast(context, "No internet Connection");
                break;
            default:
                break;
        }
    }

    /**
     * Both methods are called on the main thread from reportResult.
     */
    public interface CouponResultCallback {
        void onSuccess(boolean isVerified);
        void onFailure();
    }


}

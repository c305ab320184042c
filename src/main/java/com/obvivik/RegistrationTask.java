/*
 * Runs one promo-code status request off the main thread and reports the outcome on the main
 * thread. doInBackground builds the request map and sends it, and stores the code in preferences
 * only on a VALID reply. onPostExecute then shows a refusal toast on any failure and calls the
 * callback if one is set. The callback is read in onPostExecute, so it has to be set before the
 * task finishes.
 */
package com.obvivik;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obvivik.activation.ActivationData;
import com.obvivik.core.PreferenceHelper;
import com.obvivik.core.ServerRequest;
import com.obvivik.core.ToastUtil;
import com.obvivik.entity.Device;
import com.obvivik.startup.ActivationScreen;

import com.maxtotalsecurity.R;

import java.util.HashMap;

/**
 * Registers a promo code for a product with the vendor's licence server (promo-key status
 * check). Only a VALID answer counts: the code is then kept as the coupon to verify and as the
 * promo key of the status checks, and the callback's onSuccess runs; any other answer, or no
 * answer, runs onFailure.
 */
public class RegistrationTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "RegistrationTask";

    final Context context;
    final String productId;
    final String promoCode;
    RegistrationResultCallback callback;

    public RegistrationTask(Context context, String productId, String promoCode) {
        this.context = context;
        this.productId = productId;
        this.promoCode = promoCode;
    }

    public void setCallback(RegistrationResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A null or empty code fails at once, without any network request.
        if (promoCode == null || promoCode.length() == 0) {
            return false;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ProductID", productId);
        // Fixed request fields: zero days and empty MAC ids; the machine id is the serial number
        // of the stored activation data.
        map.put("NoOfDays", "0");
        map.put("MachineID", ActivationData.load(context).getSerialNumber());
        map.put("VoucherNo", promoCode);
        map.put("MacID", "");
        map.put("MacID2", "");
        map.put("MacID3", "");
        try {
            Device reply = ServerRequest.send(ServerRequest.RequestType.STATUSCHECK, map,
                    "VoucherStatusWithTimeforPromoKey", context);
            // A missing reply counts as failure, the same as any status other than VALID; nothing
            // is stored in either case.
            if (reply == null || reply.getRequestStatus() != ActivationScreen.prodRegisterStatus.VALID) {
                return false;
            }
            PreferenceHelper prefs = new PreferenceHelper();
            prefs.setString(context, "PREF_SYSKA_COUPON_CODE", promoCode);
            prefs.setString(context, "PROMO_KEY_CHECKC", "promo_key");
            return true;
        } catch (Exception e) {
            // Any exception from the request or from the preference writes is logged and reported
            // as a failure.
            Log.w(TAG, "promo code not registered", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean valid) {
        // The refusal toast is shown even when no callback is set.
        if (!valid) {
            ToastUtil.showToast(context, context.getString(R.string.promo_refused));
        }
        if (callback == null) {
            return;
        }
        if (valid) {
            // onSuccess is only reached on a valid code, so it always receives true.
            callback.onSuccess(true);
        } else {
            callback.onFailure();
        }
    }

    public interface RegistrationResultCallback {
        void onSuccess(boolean valid);

        void onFailure();
    }
}

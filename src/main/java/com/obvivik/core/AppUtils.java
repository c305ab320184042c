package com.obvivik.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.maxtotalsecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Common checks and small conversions used by many screens. */
public class AppUtils {

    /** Web method of the voucher service that checks a coupon code. */
    public static final String COUPON_METHOD = "ValidateCoupon";

    // ---- network ----

    /** True when a network connection is up (or coming up). */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Sends the stored coupon (PREF_SYSKA_COUPON_CODE) with this machine's id to the voucher
     * service and returns the fields of its reply (null when unreadable). Nothing is stored.
     */
    public static Map<String, String> submitCoupon(Context context) throws IOException {
        HashMap<String, String> params = new HashMap<>();
        params.put("MachineID", new DeviceId(context).getId().toString());
        params.put("VoucherNo", new PreferenceHelper().getString2(context, "PREF_SYSKA_COUPON_CODE", ""));
        return WebServiceClient.call(COUPON_METHOD, params, context);
    }

    // ---- runtime permissions (API 23+) ----

    /** True from Android 6.0 (API 23) on, where dangerous permissions are asked at run time. */
    public static boolean isMarshmallowOrLater(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean needsPermissionCheck(Context context) {
        return isMarshmallowOrLater(context);
    }

    public static boolean needsRuntimePermissions(Context context) {
        return isMarshmallowOrLater(context);
    }

    public static boolean needsContactPermission(Context context) {
        return isMarshmallowOrLater(context);
    }

    public static boolean requiresPermissionCheck(Context context) {
        return isMarshmallowOrLater(context);
    }

    /** True when an accessibility service of this app is switched on in the system settings. */
    public static boolean isAccessibilityEnabled(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        for (String service : services.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    /** Lock passwords are 5 to 8 digits. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[0-9]{5,8}");
    }

    // ---- per-screen setup: the buy-now entry ----

    /**
     * Common setup of a screen's root view: a buy-now view (id nav_buynow) in it is shown only
     * while the user holds no licence or subscription, and opens the purchase screen.
     */
    public static void setupView(View root) {
        if (root == null) {
            return;
        }
        View buyNow = root.findViewById(R.id.nav_buynow);
        if (buyNow == null) {
            return;
        }
        final Context context = root.getContext();
        if (isPremium(context)) {
            buyNow.setVisibility(View.GONE);
        } else {
            buyNow.setVisibility(View.VISIBLE);
            buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PremiumLauncher.openPremiumFeatures(context);
                }
            });
        }
    }

    public static void applyStyle(View root) {
        setupView(root);
    }

    public static void styleViews(View root) {
        setupView(root);
    }

    public static void setupUi(View root) {
        setupView(root);
    }

    public static void applyFonts(View root) {
        setupView(root);
    }

    /** Registered key or a running monthly / yearly subscription. */
    public static boolean isPremium(Context context) {
        PreferenceHelper prefs = new PreferenceHelper();
        return prefs.getBoolean2(context, "PREF_ANTIVIRUS_PLIMUS", false)
                || prefs.getBoolean2(context, "PREF_ONE_MONTH_SUBSCRIPTION", false)
                || prefs.getBoolean2(context, "PREF_ONE_YEAR_SUBSCRIPTION", false);
    }

    // ---- icons stored as BLOBs ----

    public static Drawable bytesToDrawable(Context context, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static byte[] drawableToBytes(Context context, Drawable drawable) {
        if (drawable == null) {
            return new byte[0];
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

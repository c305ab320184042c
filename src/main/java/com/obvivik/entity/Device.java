package com.obvivik.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import com.obvivik.activation.ActivationData;
import com.obvivik.startup.ActivationScreen;

/**
 * Licence state of this device as the main screen sees it. It is the same record as
 * activation.ActivationData (same preference keys): get() loads it, commit() saves it, and the
 * replies of the vendor server are read into it (apply).
 */
public class Device {

    /** Default-preference keys of the product update offered by the server. */
    public static final String PREF_PRODUCT_VERSION = "ProductVersionOnServer";
    public static final String PREF_DOWNLOAD_URL = "DownloadURL";

    private final ActivationData data;
    private String productVersion;
    private String downloadUrl;

    Device(ActivationData data) {
        this.data = data;
    }

    public static Device get(Context context) {
        return new Device(ActivationData.load(context));
    }

    public void commit(Context context) {
        data.save(context);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (productVersion != null) {
            editor.putString(PREF_PRODUCT_VERSION, productVersion);
        }
        if (downloadUrl != null) {
            editor.putString(PREF_DOWNLOAD_URL, downloadUrl);
        }
        editor.commit();
    }

    /**
     * Takes over the fields of a voucher-service reply (tag names of parser.BaseXmlParser);
     * fields the reply does not hold stay as they are.
     */
    public void apply(Map<String, String> reply) {
        for (String tag : new String[]{"status", "Activation", "EvaluationStatus",
                "CurrentVoucherStatusWithTime"}) {
            if (reply.containsKey(tag)) {
                setRequestStatus(statusOf(reply.get(tag)));
            }
        }
        if (reply.containsKey("RemaningDays")) {
            setRemainingDays(toInt(reply.get("RemaningDays")));
        }
        if (reply.containsKey("TotalDays")) {
            setTotalDays(toInt(reply.get("TotalDays")));
        }
        if (reply.containsKey("activationkey")) {
            setActivationKey(reply.get("activationkey"));
        }
        if (reply.containsKey("stolen")) {
            setStolencode(reply.get("stolen"));
        }
        if (reply.containsKey("ProductVersion")) {
            setProductVersion(reply.get("ProductVersion"));
        }
        if (reply.containsKey("ProductPath")) {
            setDownloadUrl(reply.get("ProductPath"));
        }
    }

    static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public ActivationScreen.prodRegisterStatus getRequestStatus() {
        ActivationScreen.RequestStatus status = data.getRequestStatus();
        return status == null ? null
                : byName(ActivationScreen.prodRegisterStatus.values(), status.name());
    }

    public void setRequestStatus(ActivationScreen.prodRegisterStatus status) {
        ActivationScreen.RequestStatus stored = null;
        if (status != null) {
            stored = byName(ActivationScreen.RequestStatus.values(), status.name());
        }
        if (stored == null) {
            stored = byName(ActivationScreen.RequestStatus.values(), "INVALID");
        }
        data.setRequestStatus(stored);
    }

    /** Status named by the server (case-insensitive), or INVALID for anything unknown. */
    public static ActivationScreen.prodRegisterStatus statusOf(String name) {
        ActivationScreen.prodRegisterStatus s = name == null ? null
                : byName(ActivationScreen.prodRegisterStatus.values(), name.trim().toUpperCase());
        return s != null ? s : byName(ActivationScreen.prodRegisterStatus.values(), "INVALID");
    }

    static <E extends Enum<E>> E byName(E[] values, String name) {
        for (E e : values) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    public int getRemainingDays() {
        return data.getRemainingDays();
    }

    public void setRemainingDays(int days) {
        data.setRemainingDays(days);
    }

    public void setTotalDays(int days) {
        data.setTotalDays(days);
    }

    public void setActivationKey(String key) {
        data.setActivationKey(key);
    }

    /** Machine id sent to the server (ActivationData serial number, from DeviceId). */
    public String getDeviceId() {
        return data.getSerialNumber();
    }

    public String getRegistrationKey() {
        return data.getRegistrationKey();
    }

    /** Anti-theft command bits set by the server; "0" when none was ever received. */
    public String getStolencode() {
        String code = data.getStolenCode();
        return code == null || code.trim().length() == 0 ? "0" : code.trim();
    }

    public void setStolencode(String code) {
        data.setStolenCode(code);
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

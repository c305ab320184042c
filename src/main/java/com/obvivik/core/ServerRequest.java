package com.obvivik.core;

import android.content.Context;

import com.obvivik.entity.Device;

import java.io.IOException;
import java.util.Map;

/**
 * One call of the vendor's voucher service (see WebServiceClient), its reply read into the
 * stored licence state.
 */
public class ServerRequest {

    public enum RequestType {
        EVALUATE, PRODUCTUPDATE, STATUSCHECK, UPDATELOCATION
    }

    /** Base address of the vendor server (WebServiceClient.serverUrl). */
    public static String serverUrl(Context context) {
        return WebServiceClient.serverUrl(context);
    }

    /** "&lt;base&gt;voucherinfo.asmx/&lt;webMethod&gt;?" (WebServiceClient.methodUrl). */
    public static String methodUrl(Context context, String webMethod) {
        return WebServiceClient.methodUrl(context, webMethod);
    }

    /**
     * Calls webMethod with params. Returns the stored licence state (Device.get) updated with the
     * reply's fields, or null when the reply was not readable; nothing is saved (Device.commit).
     * Network failures and non-200 answers throw IOException.
     */
    public static Device send(RequestType type, Map<String, String> params, String webMethod,
                              Context context) throws IOException {
        Map<String, String> reply = WebServiceClient.call(webMethod, params, context);
        if (reply == null) {
            return null;
        }
        Device device = Device.get(context);
        device.apply(reply);
        return device;
    }
}

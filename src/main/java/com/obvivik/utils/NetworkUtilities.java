/*
 * Maps the older WSNAME constants to ServerRequest.RequestType by name and forwards the call with
 * the same parameters.
 */
package com.obvivik.utils;

import android.content.Context;

import com.obvivik.core.ServerRequest;
import com.obvivik.entity.Device;

import java.io.IOException;
import java.util.HashMap;

/** Older name of core.ServerRequest (vendor voucher service call). */
public class NetworkUtilities {

    /**
     * Each constant needs a RequestType of the same name.
     */
    public enum WSNAME {
        EVALUATE, PRODUCTUPDATE, STATUSCHECK, UPDATELOCATION
    }

    public static Device callWS(WSNAME name, HashMap<String, String> params, String methodName,
                                Context context) throws IOException {
        // valueOf throws IllegalArgumentException if RequestType has no constant of that name.
        return ServerRequest.send(ServerRequest.RequestType.valueOf(name.name()), params,
                methodName, context);
    }
}

// Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid), which is not served here.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}

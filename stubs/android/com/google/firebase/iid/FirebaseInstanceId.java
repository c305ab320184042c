// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which is not served here.
// It hands back an instance id and token generated once per process instead of asking Firebase.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final InstanceIdResult result;

    private FirebaseInstanceId() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        result = new InstanceIdResult(id, id + ":" + UUID.randomUUID().toString().replace("-", ""));
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(result);
    }
}

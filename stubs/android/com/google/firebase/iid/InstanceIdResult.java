// Stand-in for Firebase Cloud Messaging, whose client needs Google's token and push servers: a plain stub that lets the app run.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}

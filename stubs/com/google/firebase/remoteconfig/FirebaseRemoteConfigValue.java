// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves here: the members the app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    long asLong();

    String asString();

    int getSource();
}

// Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler of Firebase Remote Config
// (com.google.firebase:firebase-config), which no registry serves here. Only the fetch result type
// is kept; with no config server there is no fetch to make.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** The outcome of one fetch, handed on unchanged to the caller's continuation. */
    public static class FetchResponse {
    }
}

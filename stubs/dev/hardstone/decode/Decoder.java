// Stand-in for the maker's string-decoding library (dev.hardstone.decode), which no registry serves.
// Only the members the app reads are here.
package dev.hardstone.decode;

public class Decoder {
    /** Whether the library found the app's signature genuine; the stand-in never sets it. */
    public static boolean verified;

    /** Whether the native part of the library is loaded; the stand-in has none, so false. */
    public static boolean libraryLoaded;

    /**
     * The library reads the app's packed json assets under path; the stand-in can't, so null.
     */
    public static String getAllJsonNative(android.content.res.AssetManager assets, String path) {
        return null;
    }
}

// Stand-in for the ad SDK's ad source types (network and format of a request), which no registry
// serves. Only the members the app uses are here.
package unnamed;

public final class AdSources {
    public static final String admobFullScreen = "Admob.INTERSTITIAL";
    public static final String admobNative = "Admob.NATIVE_BANNER";
    public static final String admobBanner = "Admob.BANNER";
    public static final String self = "Self.NATIVE_BANNER";
}

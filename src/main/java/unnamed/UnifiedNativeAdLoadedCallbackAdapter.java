/*
 * Wraps each loaded native ad in a new UnifiedNativeAdImpl and forwards it to the stored callback.
 */
package unnamed;

public final class UnifiedNativeAdLoadedCallbackAdapter extends UnifiedNativeAdCallbackStub {
    public final UnifiedAdContract.AdLoadedCallback callback;

    public UnifiedNativeAdLoadedCallbackAdapter(UnifiedAdContract.AdLoadedCallback adLoadedCallback) {
        this.callback = adLoadedCallback;
    }

    @Override
    public final void onAdLoaded(NativeAdBase ad) {
        this.callback.onUnifiedNativeAdLoaded(new UnifiedNativeAdImpl(ad));
    }
}

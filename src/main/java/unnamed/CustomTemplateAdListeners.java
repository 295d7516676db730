/*
 * Callbacks that hand the ad back: one on a click on a named asset, one when loading finishes.
 */
package unnamed;

@Deprecated
public interface CustomTemplateAdListeners {

    interface CustomClickListener {
        void onCustomClick(CustomTemplateAdListeners ad, String assetName);
    }

    interface TemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(CustomTemplateAdListeners ad);
    }
}

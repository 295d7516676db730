/*
 * Maps ad request data to a new DelayedHider that carries the response data, the response JSON as
 * text, the settings' ad unit and the holder's request ID.
 */
package unnamed;

import android.content.Context;

public final class ShareRequestFactory implements TransformFunction {
    public final Context context;
    public final Presenter settings;
    public final AdRequestHolder requestInfo;

    public ShareRequestFactory(Context context, Presenter settings, AdRequestHolder requestInfo) {
        this.context = context;
        this.settings = settings;
        this.requestInfo = requestInfo;
    }

    @Override
    public final Object apply(Object requestData) {

        Context context = this.context;
        Presenter settings = this.settings;
        AdRequestHolder requestInfo = this.requestInfo;
        // The input must be AdRequestData; a null responseJson makes toString below throw.
        AdRequestData adRequestData = (AdRequestData) requestData;
        DelayedHider hider = new DelayedHider(context);
        hider.responseData = adRequestData.responseData;
        hider.responseJson = adRequestData.responseJson.toString();
        hider.adUnit = settings.adUnit;
        hider.requestId = requestInfo.requestId;

        return hider;
    }
}

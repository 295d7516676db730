/*
 * Runnable that does one of several unrelated jobs on payload, chosen by taskType; the payload
 * must be the type its branch casts to, or run throws ClassCastException. Type 0 fetches an in-app
 * preview status and shows a matching message, 1 removes a request from the tracker's pending
 * collection, 2 runs a deferred action, 3 notifies a load listener, and 4 tears down a native ad's
 * views and assets. Type 5 submits a dispatch task, and any other value clears an app set ID once
 * it has expired.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
    /**
     * Values outside 0 to 5 fall through to the app set ID branch.
     */
    public final int taskType;
    public final Object payload;

    public TaskRunner(Object obj, int i) {
        this.taskType = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        if (i == 0) {
            DelayedHider delayedHider = (DelayedHider) this.payload;
            AdsGlobals adsGlobals = AdsGlobals.instance;
            InAppPreviewManager previewManager = adsGlobals.previewManager;
            Context context = delayedHider.context;
            String str = delayedHider.appId;
            String str2 = delayedHider.sessionId;
            FlagRegistry registry = FlagRegistry.instance;
            // The request URI is built from the flag-configured preview URL, the app id and the
            // session id; the response body comes back as a string.
            String j = InAppPreviewManager.fetchResponse(context,
                    previewManager.buildRequestUri(context, (String) registry.reader.get(Flags.previewUrl), str, str2).toString(), str2);
            // z records whether a JSON body was parsed; it stays false for an empty response or a
            // JSONException.
            boolean z = false;
            if (!TextUtils.isEmpty(j)) {
                String trim = j.trim();
                String str3 = null;
                try {
                    JSONObject jSONObject = new JSONObject(trim);
                    // A missing gct key yields an empty string, since optString returns "" when
                    // the key is absent.
                    str3 = jSONObject.optString("gct");
                    previewManager.status = jSONObject.optString("status");
                    // With persistPreviewAppId on, status 0 or 2 marks the device linked and
                    // stores the app id; any other status stores an empty string. Example: status
                    // 1 gives linked false and an empty preview app id.
                    if (((Boolean) registry.reader.get(Flags.persistPreviewAppId)).booleanValue()) {
                        String str4 = previewManager.status;
                        boolean z2 = "0".equals(str4) || "2".equals(str4);
                        previewManager.setLinked(z2);
                        AdSettings settings = adsGlobals.settingsSource.getSettings();
                        String str5 = "";
                        if (z2) {
                            str5 = str;
                        }
                        ((AdSettingsImpl) settings).setPreviewAppId(str5);
                    }
                    // Written under previewManager.lock so that readers holding the same lock see
                    // a complete value.
                    synchronized (previewManager.lock) {
                        previewManager.token = str3;
                    }
                    z = true;
                } catch (JSONException e) {
                    ErrorLogger.warn("Fail to get in app preview response json.", e);
                }
            } else {
                ErrorLogger.info("Not linked for in app preview.");
            }
            // Parse failure shows an error, status 2 a no-creative message, 1 a link prompt and 0
            // a success message; any other status shows nothing.
            if (!z) {
                previewManager.showMessage(context, "In-app preview failed to load because of a system error. Please try again later.", true, true);
            } else if ("2".equals(previewManager.status)) {
                ErrorLogger.info("Creative is not pushed for this device.");
                previewManager.showMessage(context, "There was no creative pushed from DFP to the device.", false, false);
            } else if ("1".equals(previewManager.status)) {
                ErrorLogger.info("The app is not linked for creative preview.");
                previewManager.showLinkPrompt(context, str, str2);
            } else if ("0".equals(previewManager.status)) {
                ErrorLogger.info("Device is linked for in app preview.");
                previewManager.showMessage(context, "The device is successfully linked for creative preview.", false, true);
            }
        } else if (i != 1) {
            if (i == 2) {
                ((DeferredAction) this.payload).perform();
            } else if (i == 3) {
                AdLoadNotifier notifier = (AdLoadNotifier) this.payload;
                // Nothing happens when no listener is set. The ad is read from adSupplier at call
                // time, and a RemoteException from the listener is logged, not rethrown.
                AdLoadListener listener = notifier.listenerHolder.listener;
                if (listener != null) {
                    try {
                        LoadedAd loadedAd = (LoadedAd) notifier.adSupplier.get();
                        Context notifierContext = notifier.context;
                        listener.onAdLoaded(loadedAd, new ContextHolder<>(notifierContext));
                    } catch (RemoteException e2) {
                        ErrorLogger.error("RemoteException when notifyAdLoad is called", e2);
                    }
                }
            } else if (i == 4) {
                NativeAdController controller = (NativeAdController) this.payload;
                // Impression tracking stops before the assets are released.
                controller.impressionTracker.stop();
                AdAssetStore assets = controller.assets;
                // All clearing happens while holding the store's monitor, so code that also locks
                // on assets never sees a half-cleared store. Each web view is destroyed before its
                // reference is dropped.
                synchronized (assets) {
                    AdWebView mainView = assets.mainWebView;
                    if (mainView != null) {
                        mainView.destroy();
                        assets.mainWebView = null;
                    }
                    AdWebView videoView = assets.videoWebView;
                    if (videoView != null) {
                        videoView.destroy();
                        assets.videoWebView = null;
                    }
                    AdWebView overlayView = assets.overlayWebView;
                    if (overlayView != null) {
                        overlayView.destroy();
                        assets.overlayWebView = null;
                    }
                    assets.overlayContent = null;
                    assets.images.clear();
                    assets.customAssets.clear();
                    assets.mediaContent = null;
                    assets.iconImage = null;
                    assets.bodyText = null;
                    assets.headlineText = null;
                    assets.callToAction = null;
                    assets.advertiser = null;
                    assets.store = null;
                    assets.price = null;
                    assets.rating = null;
                    assets.videoController = null;
                    assets.extras = null;
                }
            } else if (i != 5) {
                // An expiry of -1 means none is set. Otherwise the stored ID and its last-used
                // time are removed once the current time passes the expiry; each removal is
                // committed separately, and a failed commit is only logged.
                long b = ((AppSetIdStore) this.payload).getExpiryTime();
                if (b != -1 && System.currentTimeMillis() > b) {
                    Context context2 = ((AppSetIdStore) this.payload).context;
                    if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                        String valueOf = String.valueOf(context2.getPackageName());
                        Log.e("AppSet", valueOf.length() != 0 ? "Failed to clear app set ID generated for App ".concat(valueOf) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String valueOf2 = String.valueOf(context2.getPackageName());
                        Log.e("AppSet", valueOf2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(valueOf2) : new String("Failed to clear app set ID last used time for App "));
                    }
                }
            } else {
                // Submits a new DispatchTask for the visitor's dispatcher to that dispatcher's
                // executor, which must be a SerialExecutor or the cast fails.
                ViewVisitor viewVisitor = (ViewVisitor) this.payload;
                EventDispatcher dispatcher = viewVisitor.dispatcher;
                ((SerialExecutor) dispatcher.executor).submit(new DispatchTask(dispatcher));
            }
        } else {
            RequestTracker tracker = AdsGlobals.instance.requestTracker;
            TrackedRequest request = (TrackedRequest) this.payload;
            // Drops the finished request from the tracker's pending collection.
            tracker.pending.remove(request);
        }
    }
}

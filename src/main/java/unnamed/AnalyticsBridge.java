/*
 * Adapts one object to several roles through a single untyped delegate field, whose meaning
 * depends on which constructor or setter filled it. Analytics events are serialized to JSON by
 * serializeEvent, prefixed, and handed to a registered breadcrumb logger. Visible-view dispatch
 * gathers the distinct visible root windows from the session registry, orders them by z and passes
 * each one to a visitor. The post methods push network results onto the Handler held by a
 * HandlerExecutor delegate. Each method casts the delegate to the type it needs, so an instance
 * works only for the role its setup chose.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBridge implements AnalyticsListener,
        ViewHolderSource, EventSink2, BreadcrumbLoggerSource {
    /**
     * Holds a WeakHashMap, an arbitrary object, a HandlerExecutor, a BreadcrumbLogger or a
     * description String, depending on setup. The casts below are unchecked, so a mismatched
     * delegate throws ClassCastException, while a null delegate passes every cast.
     */
    public Object delegate;

    public AnalyticsBridge(int type) {
        // type 5 leaves the delegate unset
        if (type != 5) {
            delegate=new WeakHashMap<Object, Object>();
        }
    }

    public AnalyticsBridge(Object delegate) {
        this.delegate = delegate;
    }

    public AnalyticsBridge(Handler handler) {
        this.delegate = new HandlerExecutor(handler);
    }

    @Override
    public JSONObject describeView(View view) {
        throw null;
    }

    @Override
    public void applyBundle(BundleTarget bundleTarget) {
        bundleTarget.setBundle((Bundle)this.delegate);
    }

    @Override
    public void setEventReceiver(BreadcrumbLogger breadcrumbLogger) {
        // Replaces whatever delegate was set before, so recordAnalyticsEvent forwards to this
        // logger from now on; 3 is Log.DEBUG.
        this.delegate = breadcrumbLogger;
        if (Log.isLoggable("FirebaseCrashlytics", 3))
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
    }

    @Override
    public void dispatchVisibleViews(View view, JSONObject json, VisitorCallback visitorCallback, boolean topLevel, boolean recursive) {
        ArrayList<View> rootViews = new ArrayList<View>();
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            Collection<ViewSession> sessions = registry.getSessions();
            int size = sessions.size();
            // Keyed by identity so that one root window shared by several sessions is visited only
            // once.
            IdentityHashMap<View, View> seenRoots = new IdentityHashMap<View, View>(size + size + 3);
            sessionLoop:
            for (ViewSession session : sessions) {
                View sessionView = session.getView();
                if (sessionView != null && sessionView.isAttachedToWindow() && sessionView.isShown()) {
                    // skip views with a fully transparent ancestor
                    View current = sessionView;
                    // Walks up through the View parents, starting with the view itself. Any
                    // ancestor at alpha 0 skips the whole session through the labelled continue,
                    // not just this walk.
                    while (current != null) {
                        if (current.getAlpha() == 0.0F) {
                            continue sessionLoop;
                        }
                        ViewParent parent = current.getParent();
                        current = parent instanceof View ? (View) parent : null;
                    }
                    View rootView = sessionView.getRootView();
                    if (rootView != null && !seenRoots.containsKey(rootView)) {
                        seenRoots.put(rootView, rootView);
                        // keep root views ordered by ascending z
                        float z = rootView.getZ();
                        int index = rootViews.size();
                        // Insertion from the end that moves only past strictly greater z, so roots
                        // with equal z keep their arrival order. Roots arriving with z 2, 0, 1 end
                        // up as [0, 1, 2], so lower windows are visited first.
                        while (index > 0 && rootViews.get(index - 1).getZ() > z) {
                            index--;
                        }
                        rootViews.add(index, rootView);
                    }
                }
            }
        }
        int count = rootViews.size();
        // Visits nothing when the registry is null or no session qualifies. Each root gets the
        // same json and recursive flag, with the delegate as its holder source.
        for (int i = 0; i < count; i++) {
            View rootView = rootViews.get(i);
            ViewHolderSource source = (ViewHolderSource) this.delegate;
            ((ViewVisitor) visitorCallback).visit(rootView, source, json, recursive);
        }
    }

    @Override
    public void recordAnalyticsEvent(String analyticName, Bundle analyticEventBundle) {
        BreadcrumbLogger breadcrumbLogger = (BreadcrumbLogger)this.delegate;
        // With no logger registered, the event is dropped without logging anything.
        if (breadcrumbLogger != null) {
            try {
                String serializedEvent = serializeEvent(analyticName, analyticEventBundle);
                // Example: name purchase with a bundle {value=5} logs
                // $A$:{"name":"purchase","parameters":{"value":5}}.
                String str = "$A$:" + serializedEvent;
                breadcrumbLogger.log(str);
            } catch (JSONException jsonException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", (Throwable)null);
            }
        }
    }

    /**
     * Copies each Bundle entry unchanged into a nested parameters object. A failing put surfaces
     * as JSONException, which recordAnalyticsEvent turns into a warning instead of a breadcrumb.
     */
    public static String serializeEvent(String analyticName, Bundle analyticEventBundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : analyticEventBundle.keySet()) {
            Object value = analyticEventBundle.get(key);
            parameters.put(key, value);
        }
        event.put("name", analyticName);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Keeps only the description as the delegate: it is empty if the key is absent, and the last
     * value wins if the key repeats. The code value must be an int; it is read and discarded, and
     * any other key is skipped.
     */
    public AnalyticsBridge(JsonReader reader) throws IOException {
        reader.beginObject();
        String description = "";
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                reader.nextInt();
            } else if (name.equals("description")) {
                description = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        this.delegate = description;
    }

    public void postResponse(NetworkRequest networkRequest, NetworkResponse networkResponse, Runnable runnable) {
        // The flag is set under the request's own lock before the delivery is posted, so it is
        // already true by the time the posted runnable runs.
        synchronized (networkRequest.lock) {
            networkRequest.responseDelivered = true;
        }
        networkRequest.addMarker("post-response");
        Executor executor = (Executor)this.delegate;
        ResponseDelivery responseDelivery=new ResponseDelivery(networkRequest, networkResponse, runnable);
        ((HandlerExecutor)executor).handler.post(responseDelivery);
    }

    public void postError(NetworkRequest networkRequest, ErrorListener errorListener) {
        networkRequest.addMarker("post-error");
        // Wraps the listener in a response and posts it with no follow-up runnable;
        // responseDelivered is left as it was.
        NetworkResponse networkResponse = new NetworkResponse(errorListener);
        Executor executor = (Executor)this.delegate;
        ResponseDelivery responseDelivery=new ResponseDelivery(networkRequest, networkResponse, (Runnable)null);
        ((HandlerExecutor)executor).handler.post(responseDelivery);
    }
}

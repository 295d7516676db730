/*
 * One class implements many callback interfaces, but each instance suits only the methods that
 * match its payload. Each method casts payload to the type it needs, so a method that does not
 * match the payload throws ClassCastException. The int-only constructor picks the payload by kind:
 * a list, nothing, or a latch with a count of one. The two-argument constructor takes any object.
 * Latch-backed instances count down on completion, success and failure alike, so a waiter wakes on
 * any outcome.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.RemoteException;
import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class MultiHandler implements JsonSerializable, JsonWriterDelegate, Parcelable2,
        Lifecycle, Handler2, Closeable, Cancellable {
    public final int kind;
    public Object payload;

    public MultiHandler(Object strategy, int kind) {
        this.kind = kind;
        this.payload = strategy;
    }

    public MultiHandler(int kind) {
        this.kind = kind;
        // Kind 2 leaves payload null until something assigns it, and kind 9 gets the latch used by
        // onComplete, onSuccess and onFailure. Every other kind gets an empty list, which
        // applyPathEffects reads as trim sections.
        switch (this.kind) {
            default: {
                this.payload = new ArrayList<>();
                break;
            }
            case 2: {
                // this kind starts without a payload
                break;
            }
            case 9: {
                this.payload = new CountDownLatch(1);
                break;
            }
        }
    }

    /**
     * The size check uses the raw byte count, not the Base64 length. Example: a 12000-byte body
     * writes bodydigest if a digest is produced, and always writes bodylength 12000. When the
     * digest is null, only bodylength appears.
     */
    @Override
    public void write(JsonWriter jsonWriter) throws IOException {
        byte[] body = (byte[])this.payload;
        Object object = RequestLogger.instance;
        jsonWriter.name("params").beginObject();
        int length = body.length;
        String string = Base64.encodeToString(body, 0);
        if (length < 10000) {
            jsonWriter.name("body").value(string);
        } else if ((string = HashUtil.digest(string)) != null) {
            // large bodies are only written as a digest
            jsonWriter.name("bodydigest").value(string);
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    /**
     * A response item whose key has an action listener gets its raw JSON. Otherwise a matching map
     * listener gets the item's top-level fields as strings. Action listeners win when a key is in
     * both maps, and items matching neither are skipped. The same context object is returned.
     */
    @Override
    public Object apply(Object object) {
        ParamsHolder params = (ParamsHolder)this.payload;
        object = (RequestContext)object;
        ListenerHolder listeners = params.listenerHolder;
        Objects.requireNonNull(listeners);
        for (ResponseItem item : (List<ResponseItem>)((RequestContext)object).response.items) {
            if (((Map)listeners.actionListeners).containsKey(item.key)) {
                ((ActionListener)((Map)listeners.actionListeners).get(item.key)).onData(item.data);
                continue;
            }
            if (!((Map)listeners.mapListeners).containsKey(item.key)) continue;
            MapListener mapListener = (MapListener)((Map)listeners.mapListeners).get(item.key);
            JSONObject jSONObject = item.data;
            HashMap<String,String> hashMap = new HashMap<>();
            Iterator iterator = jSONObject.keys();
            while (iterator.hasNext()) {
                String string;
                String string2 = (String)iterator.next();
                // optString turns each value into its string form, so nested objects reach the map
                // listener as JSON text.
                if ((string = jSONObject.optString(string2)) == null) continue;
                hashMap.put(string2, string);
            }
            mapListener.onValues(hashMap);
        }
        return object;
    }

    /**
     * Walks the sections from last to first, skips null or hidden ones, and trims the same path in
     * place for each. Start and end are percentages mapped to 0..1, and offset is in degrees
     * mapped to turns. For example, 25, 75 and 90 become 0.25, 0.75 and 0.25.
     */
    public void applyPathEffects(Path path) {
        for (int i = ((List)this.payload).size() - 1; i >= 0; --i) {
            TrimPathContent section = (TrimPathContent)((List)this.payload).get(i);
            ThreadLocal<PathMeasure> threadLocal = PathUtils.pathMeasure;
            if (section == null || section.hidden) continue;
            Path path2 = path;
            PathUtils.applyTrimPath(path2, ((KeyframeAnimation)section.start).getFloatValue() / 100.0f, ((KeyframeAnimation)section.end).getFloatValue() / 100.0f, ((KeyframeAnimation)section.offset)
                            .getFloatValue() / 360.0f);
        }
    }

    @Override
    public void handle(Object object) {
        // Kind 7 reads payload as an action source and writes its key and value as one event. Any
        // other kind passes the record's data to the argument's onRecord.
        switch (this.kind) {
            case 7: {
                ActionHolder holder = (ActionHolder)this.payload;
                ActionSource source = (ActionSource)holder;
                ((ActionWriter)object).writeEvent(new ActionEvent(source.key, source.value));
                break;
            }
            default: {
                ActionRecord record = (ActionRecord)this.payload;
                ((RecordListener)object).onRecord(record.data);
                break;
            }
        }
    }

    @Override
    public void onComplete() {
        ((CountDownLatch)this.payload).countDown();
    }

    @Override
    public long elapsed(long j10) {
        return ((Clock)this.payload).convert(j10);
    }

    @Override
    public void onSuccess(Object object) {
        ((CountDownLatch)this.payload).countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch)this.payload).countDown();
    }

    /**
     * Reads the result from the bundle's session; a RemoteException from that call is rethrown
     * wrapped in AdException.
     */
    @Override
    public RemoteResult getRemoteResult() throws AdException {
        AdBundle bundle = (AdBundle)this.payload;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return ((AdSession)bundle.session).getResult();
        } catch (RemoteException ex) {
            throw new AdException(ex);
        }
    }
}

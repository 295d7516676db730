/*
 * Runs an HTTP request through a remote cache service and turns its reply into a CachedResponse.
 * The request headers are copied into parallel key and value arrays, a new RemoteCacheClient is
 * connected, and a future is awaited; that future is transformed by CacheRequestFunction and
 * bounded by a flag-driven timeout. The future yields a ParcelFileDescriptor whose stream holds a
 * length-prefixed marshalled RemoteCacheResponse, which is rebuilt from a Parcel. Elapsed time is
 * logged on each way out of the wait. Interrupts and failed futures give null, while a response
 * marked failed throws RemoteCacheException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class HttpCacheLoader implements RequestPerformer {
    /**
     * Replaced on every performRequest call; volatile so other threads reading it see the latest
     * assignment.
     */
    public volatile RemoteCacheClient client;
    public final Context context;

    public HttpCacheLoader(Context context) {
        this.context = context;
    }

    @Override
    public final CachedResponse performRequest(CacheableRequest request) {
        Map headers = request.getHeaders();
        // Keys and values are parallel arrays filled in entry-set order, with i keeping them
        // aligned; two headers give two arrays of length 2.
        String[] keys = new String[headers.size()];
        String[] values = new String[headers.size()];
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            keys[i] = (String) entry.getKey();
            values[i] = (String) entry.getValue();
            i++;
        }
        RemoteCacheRequest cacheRequest = new RemoteCacheRequest(request.url, keys, values);
        AdsGlobals globals = AdsGlobals.instance;
        // Taken before connecting, so the logged duration covers connection, transform and any
        // timeout wait.
        long start = globals.clock.elapsedMillis();
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            ResultFuture resultFuture = new ResultFuture();
            // The same resultFuture goes to both the connection callbacks and the failure
            // listener, so either of them can settle it.
            CacheConnectionCallbacks callbacks = new CacheConnectionCallbacks(this, resultFuture);
            CacheConnectionFailedListener failedListener = new CacheConnectionFailedListener(resultFuture);
            Context context = this.context;
            Looper looper = globals.looperProvider.getLooper();
            this.client = new RemoteCacheClient(context, looper, callbacks, failedListener);
            this.client.connect();
            CacheRequestFunction function = new CacheRequestFunction(cacheRequest);
            ListeningExecutor executor = AdsExecutors.callbackExecutor;
            // CacheRequestFunction is applied to the result of resultFuture on the callback
            // executor.
            AdsFuture transformed = ResourceCompat2.transform(resultFuture, function, executor);
            // The timeout comes from the HTTP_CACHE_TIMEOUT_MS flag, read as an Integer and
            // applied in milliseconds on the scheduled executor.
            AdsFuture timed = ResourceCompat2.withTimeout(transformed, ((Integer) AppComponents.instance.flags.get(Flags.HTTP_CACHE_TIMEOUT_MS)).intValue(), TimeUnit.MILLISECONDS, AdsExecutors.scheduledExecutor);
            // RemoteCacheTask, built with this loader and 0, runs on the callback executor once
            // the timed future finishes in any way.
            timed.addListener(new RemoteCacheTask(this, 0), executor);
            // Blocks the calling thread until the timed future completes, fails or times out.
            parcelFileDescriptor = (ParcelFileDescriptor) timed.get();
        } catch (InterruptedException | ExecutionException unused) {
            // Interruption or a failed future is logged and turned into a null result rather than
            // an exception.
            long end = AdsGlobals.instance.clock.elapsedMillis();
            AdsDebugLog.log("Http assets remote cache took " + (end - start) + "ms");
            return null;
        } catch (Throwable th) {
            // Any other throwable is still timed and logged, then rethrown unchanged.
            long end = AdsGlobals.instance.clock.elapsedMillis();
            AdsDebugLog.log("Http assets remote cache took " + (end - start) + "ms");
            throw th;
        }
        long end = globals.clock.elapsedMillis();
        AdsDebugLog.log("Http assets remote cache took " + (end - start) + "ms");
        ParcelFileReader reader = new ParcelFileReader(parcelFileDescriptor);
        Parcelable.Creator<RemoteCacheResponse> creator = RemoteCacheResponse.CREATOR;
        RemoteCacheResponse response;
        // pending means the value has not yet been decoded from the descriptor; once decoded it is
        // cached in reader.value.
        if (reader.pending) {
            if (reader.descriptor == null) {
                ErrorLogger.warn("File descriptor is empty, returning null.");
                response = null;
            } else {
                // The descriptor holds a length-prefixed marshalled parcel.
                DataInputStream input = new DataInputStream(new ParcelFileDescriptor.AutoCloseInputStream(reader.descriptor));
                int size = 0;
                byte[] bytes = null;
                try {
                    // readInt is big-endian, so the first four bytes give the payload length; a
                    // size of 120 reads exactly the next 120 bytes.
                    size = input.readInt();
                    byte[] buffer = new byte[size];
                    input.readFully(buffer, 0, size);
                    bytes = buffer;
                } catch (IOException e) {
                    // A read failure leaves bytes null, which yields a null response below.
                    ErrorLogger.error("Could not read from parcel file descriptor", e);
                } finally {
                    try {
                        // AutoCloseInputStream closes the descriptor along with the stream, so
                        // both are released whether or not the read succeeded.
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (bytes == null) {
                    response = null;
                } else {
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.unmarshall(bytes, 0, size);
                        // unmarshall leaves the position at the end of the data; without the
                        // rewind createFromParcel would read nothing.
                        parcel.setDataPosition(0);
                        reader.value = creator.createFromParcel(parcel);
                    } finally {
                        // The parcel goes back to the pool in finally, even when createFromParcel
                        // throws.
                        parcel.recycle();
                    }
                    // Clearing pending marks the decoded value as cached so it is not read again.
                    reader.pending = false;
                    response = (RemoteCacheResponse) reader.value;
                }
            }
        } else {
            response = (RemoteCacheResponse) reader.value;
        }
        if (response == null) {
            return null;
        }
        if (response.failed) {
            throw new RemoteCacheException(response.errorMessage);
        } else if (response.headerNames.length != response.headerValues.length) {
            return null;
        } else {
            HashMap hashMap = new HashMap();
            for (int i2 = 0; i2 < response.headerNames.length; i2++) {
                // A repeated header name keeps only its last value.
                hashMap.put(response.headerNames[i2], response.headerValues[i2]);
            }
            int statusCode = response.statusCode;
            byte[] data = response.data;
            boolean notModified = response.notModified;
            // The same map is passed both directly and converted into a header list.
            return new CachedResponse(statusCode, data, hashMap, CachedResponse.toHeaderList(hashMap), notModified);
        }
    }
}

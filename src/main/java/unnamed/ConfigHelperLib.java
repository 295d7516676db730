/*
 * Holds small callbacks and string helpers that keep no state. One object serves as the callback
 * when opening the database fails, as the version extractor and as a task continuation. The static
 * methods build strings, supply the coroutine dispatcher factories and name status codes. Since no
 * method reads or writes shared fields, the two instances and the calls need no particular order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

/**
 * Shared callback object. Both instances behave identically, since the class holds no state.
 */
// The library part that the shrinker merged into ConfigHelper (datatransport, firebase-installations,
// remote config, coroutines); out of the build.
public final class ConfigHelperLib implements EventStore.DbCallback, VersionComponents.Extractor, TaskContinuation {
    public static final ConfigHelperLib INSTANCE_ONE = new ConfigHelperLib();
    public static final ConfigHelperLib INSTANCE_TWO = new ConfigHelperLib();

    /**
     * Never returns: it throws a SyncException with the given Throwable as its cause, so the
     * attempt to open the database fails with that message.
     */
    @Override
    public final Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        PayloadEncoding encoding = EventStore.ENCODING;
        throw new SyncException("Timed out while trying to open db.", throwable);
    }

    /**
     * Gives the context's target SDK level as decimal text, for example 33 becomes "33"; when
     * there is no ApplicationInfo it gives the empty string.
     */
    @Override
    public final String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        if (applicationInfo != null) {
            String targetSdkVersion = String.valueOf(applicationInfo.targetSdkVersion);
            return targetSdkVersion;
        }
        return "";
    }

    /**
     * Ignores the fetch response and returns a task already finished with a null result, so the
     * chain goes on at once.
     */
    @Override
    public final PendingTask then(Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response =
                (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) obj;
        return PendingTasks.forResult(null);
    }

    public static final String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static final StringBuilder buildString(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * The iterator holds exactly one factory; any failure while creating it is thrown again as
     * ServiceConfigurationError with the same message and cause.
     */
    public static final Iterator loadDispatcherFactories() {
        try {
            Iterator iterator = Arrays.asList(new AndroidDispatcherFactory()).iterator();
            return iterator;
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Maps 1 to "OK" and 2 to "BAD_CONFIG"; any other value, including 0, gives the four-letter
     * text "null" rather than a null reference.
     */
    public static final String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }
}

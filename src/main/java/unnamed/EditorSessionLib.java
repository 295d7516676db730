/*
 * Keeps static helpers for two SQLite tables, one holding named counters and one holding
 * serialized blobs keyed by timestamp, plus 16-byte block helpers, a filter and a reduce over
 * script arrays, and small implementations of the interfaces the class declares. Every database
 * helper takes the SQLiteDatabase from its caller. queryStatistic maps a small int code to a
 * counter row, and both readers build on it. The class declares no instance fields, so all
 * instances behave the same.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gms-ads part that stood merged into EditorSession: row helpers for the
 * offline_signal_statistics and offline_signal_contents tables, block helpers, array walkers and
 * the small interface implementations.
 */
public class EditorSessionLib implements ia1, al6, xk7, n45, wt4, zs4 {

    public static final t22 REMOVED_TASK = new t22("REMOVED_TASK");
    public static final t22 CLOSED_EMPTY = new t22("CLOSED_EMPTY");

    /**
     * Four separate instances of a class with no instance state; they differ only by identity.
     */
    public static final EditorSessionLib INSTANCE_A = new EditorSessionLib();
    public static final EditorSessionLib INSTANCE_B = new EditorSessionLib();
    public static final EditorSessionLib INSTANCE_C = new EditorSessionLib();
    public static final EditorSessionLib INSTANCE_D = new EditorSessionLib();

    public EditorSessionLib() {
    }

    /**
     * A request start (isCompletion false) bumps only total_requests. A completion bumps
     * completed_requests, and a failed completion also bumps failed_requests, so a failure costs
     * two UPDATE statements.
     */
    public static void incrementStatistic(SQLiteDatabase database, boolean isSuccess, boolean isCompletion) {
        String replace;
        if (!isCompletion) {
            String formatted = "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'";
            Object[] objects = {"total_requests"};
            database.execSQL(String.format(formatted, objects));
            return;
        } else {
            database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'", "completed_requests"));
            if (isSuccess) {
                return;
            }
            replace = "failed_requests";
        }
        database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'", replace));
    }

    /**
     * Sets the named row's value to 0 whatever value is passed; a name with no row updates nothing
     * and raises no error.
     */
    public static void resetStatistic(SQLiteDatabase database, String name, int value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", Integer.valueOf(0));

        database.update("offline_signal_statistics", contentValues, "statistic_name = ?", new String[]{name});
    }

    /**
     * Returns null when the key is missing or not an array, but an unmodifiable, possibly empty,
     * list when it is an array, so callers can tell the two apart.
     */
    public static List optStringList(JSONObject jsonObject, String key) throws JSONException {
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray != null) {
            ArrayList arrayList = new ArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(jsonArray.getString(i));
            }
            return Collections.unmodifiableList(arrayList);
        } else {
            return null;
        }
    }

    public static Cursor queryStatistic(SQLiteDatabase database, int statistic) {
        String[] strArr = {"value"};
        String str = "statistic_name = ?";
        // Codes: 0 is failed_requests, 1 is total_requests, 2 is last_successful_request_time, and
        // any other int is completed_requests.
        String[] strArr2 = {statistic != 0 ? statistic != 1 ? statistic != 2 ? "completed_requests" : "last_successful_request_time" : "total_requests" : "failed_requests"};
        return database.query("offline_signal_statistics", strArr, str, strArr2, null, null, null);
    }

    /**
     * Reads the first matching row as a long and returns 0 when no row exists. The cursor is
     * closed on both paths.
     */
    public static long readLastSuccessfulTime(SQLiteDatabase database) {
        Cursor queryStatistic = queryStatistic(database, 2);
        long value = 0;
        if (queryStatistic.getCount() > 0) {
            queryStatistic.moveToNext();
            value = queryStatistic.getLong(queryStatistic.getColumnIndexOrThrow("value"));
        }
        queryStatistic.close();
        return value;
    }

    public EditorSessionLib(SyntheticMarker syntheticMarker) {
    }

    /**
     * Code 2 returns 0 without a query, so the time row must be read through
     * readLastSuccessfulTime; other codes read the first row's value as an int, or 0 when there is
     * no row.
     */
    public static int readStatisticValue(SQLiteDatabase database, int statistic) {
        if (statistic == 2) {
            return 0;
        }
        Cursor queryStatistic = queryStatistic(database, statistic);
        int value = 0;
        if (queryStatistic.getCount() > 0) {
            queryStatistic.moveToNext();
            value = queryStatistic.getInt(queryStatistic.getColumnIndexOrThrow("value"));
        }
        queryStatistic.close();
        return value;
    }

    // Shifts the block left by one bit, folding the carried-out top bit back in with 0x87
    public static byte[] leftShiftBlock(byte[] block) {
        // Only exact 16-byte input is accepted; any other length throws.
        if (block.length == 16) {
            byte[] shifted = new byte[16];
            for (int i = 0; i < 16; i++) {
                // Doubling as an int and masking with 254 keeps the shifted low seven bits; the
                // bit pushed out of each byte is carried into the byte before it on the next line.
                shifted[i] = (byte) ((block[i] + block[i]) & 254);
                if (i < 15) {
                    shifted[i] = (byte) (shifted[i] | ((block[i + 1] >> 7) & 1));
                }
            }
            int last = 15;
            // block[0] >> 7 sign-extends, so it is -1 when the top bit is set and 0 otherwise. For
            // example block[0] = 0x80 gives -1 & 0x87 = 0x87, which is XORed into the last byte; a
            // clear top bit XORs in 0.
            shifted[last] = (byte) (shifted[last] ^ ((byte) ((block[0] >> 7) & 0x87)));
            return shifted;
        }
        throw new IllegalArgumentException("value must be a block.");
    }

    /**
     * Updates the row with this timestamp first and inserts only when no row matched, so repeated
     * calls with one timestamp overwrite its data rather than adding rows.
     */
    public static void upsertOfflineSignal(SQLiteDatabase database, long timestamp, byte[] data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(timestamp));
        contentValues.put("serialized_proto_data", data);

        if (database.update("offline_signal_contents", contentValues, "timestamp = ?", new String[]{String.valueOf(timestamp)}) == 0) {
            database.insert("offline_signal_contents", (String) null, contentValues);
        }
    }

    /**
     * The row is created with value 0 whatever value is passed.
     */
    public static void insertStatistic(SQLiteDatabase database, String name, int value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("statistic_name", name);
        contentValues.put("value", Integer.valueOf(0));

        database.insert("offline_signal_statistics", (String) null, contentValues);
    }

    // Pads a partial block with a single 0x80 byte followed by zeros
    public static byte[] padBlock(byte[] data) {
        // Arrays.copyOf fills with zeros, so 5 input bytes become those bytes, 0x80 at index 5 and
        // ten zeros; empty input gives 0x80 and fifteen zeros. A length of 16 or more throws.
        int length = data.length;
        if (length < 16) {
            byte[] padded = Arrays.copyOf(data, 16);
            padded[length] = -128;
            return padded;
        }
        throw new IllegalArgumentException("x must be smaller than a block.");
    }

    public static final String identityHash(Object obj) {
        // Uses the identity hash, not any overridden hashCode, so distinct objects that are equal
        // by equals still print differently.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * A c00 is described by its own toString. Anything else gets toString plus "@" and its
     * identity hash; if building that throws, obj holds i84.b(th). When io1.a returns non-null for
     * obj, the class name replaces toString.
     */
    public static final String describeContinuation(rr continuation) {
        String name;
        if (continuation instanceof c00) {
            name = continuation.toString();
        } else {
            Object obj;
            try {
                obj = continuation + "@" + identityHash(continuation);
            } catch (Throwable th) {
                obj = i84.b(th);
            }
            if (io1.a(obj) != null) {
                obj = continuation.getClass().getName() + "@" + identityHash(continuation);
            }
            name = (String) obj;
        }

        return name;
    }

    /**
     * A SecurityException on the first call triggers one retry with the Binder calling identity
     * cleared. The finally block restores the identity even if the retry throws, and a second
     * SecurityException reaches the caller.
     */
    public static Object callWithClearedIdentity(fu6 callable) {
        Object result;
        try {
            result = callable.zza_2();
        } catch (SecurityException e) {
            // Retry with the caller's identity cleared
            long identity = Binder.clearCallingIdentity();
            try {
                result = callable.zza_2();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
        return result;
    }

    /**
     * Visits the indices array.p() yields, skipping those where array.u is false, and calls
     * callback with (element, index as a number, array). A result whose h() equals stopValue ends
     * the walk and returns what was kept so far; a null stopValue never matches. With a non-null
     * keepValue, only matching results are kept, each stored under its original index.
     */
    public static ss2 filterArray(ss2 array, kb6 scope, vw2 callback, Boolean stopValue, Boolean keepValue) {
        ss2 result = new ss2();
        Iterator iterator = array.p();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (array.u(index)) {
                l33 value = callback.a(scope, Arrays.asList(new l33[]{array.k(index), new uv2((double) index), array}));
                if (value.h().equals(stopValue)) {
                    return result;
                }
                if (keepValue != null && !value.h().equals(keepValue)) {
                    continue;
                }
                result.t(index, value);
            }
        }
        return result;
    }

    /**
     * Rows whose blob fails to parse with qn6 are logged and skipped, so the list can be shorter
     * than the table.
     */
    public static ArrayList readOfflineSignals(SQLiteDatabase database) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = database.query("offline_signal_contents", new String[]{"serialized_proto_data"}, null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                list.add(dk3.G(blob));
            } catch (qn6 e) {
                h84.d("Unable to deserialize proto from offline signals database:");
                h84.d(e.getMessage());
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Needs a callable callback in args[0]; args[1], when present, is the initial value. An empty
     * array with no initial value throws.
     */
    public static l33 reduceArray(ss2 array, kb6 scope, List args, boolean fromLeft) {
        nt6.i("reduce", 1, args);
        nt6.j("reduce", 2, args);
        l33 callback = scope.b((l33) args.get(0));
        if (!(callback instanceof vw2)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        l33 accumulator;
        if (args.size() == 2) {
            accumulator = scope.b((l33) args.get(1));
            if (accumulator instanceof wu2) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (array.i() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        vw2 method = (vw2) callback;
        int length = array.i();
        int index;
        if (fromLeft) {
            index = 0;
        } else {
            index = length - 1;
        }
        int step = -1;
        // From the left the walk runs from 0 to length - 1 with step 1; from the right it runs
        // from length - 1 to 0 with step -1. The loop goes on while (end - index) * step is not
        // negative.
        int end = fromLeft ? length - 1 : 0;
        if (fromLeft) {
            step = 1;
        }
        // Without an initial value the first visited element seeds the accumulator
        if (accumulator == null) {
            // From the left on three elements with no initial value: element 0 seeds the
            // accumulator and the loop visits 1 and 2, stopping at 3 because (2 - 3) * 1 < 0. From
            // the right, element 2 seeds it and the loop visits 1 and then 0.
            accumulator = array.k(index);
            index += step;
        }
        for (; (end - index) * step >= 0; index += step) {
            if (array.u(index)) {
                accumulator = method.a(scope, Arrays.asList(new l33[]{accumulator, array.k(index), new uv2((double) index), array}));
                if (accumulator instanceof wu2) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    public static final String simpleName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static String getRewardedAdUnitId() {
        String str;
        // Each call picks one of the two ids with equal chance, so repeated calls can return
        // different ids.
        if (Math.random() < 0.5d) {
            str = "ca-app-pub-0000000000000000/0000000001";
        } else {
            str = "ca-app-pub-0000000000000000/0000000002";
        }
        return str;
    }

    public static String getBannerAdUnitId() {
        String str;
        if (Math.random() < 0.5d) {
            str = "ca-app-pub-0000000000000000/0000000003";
        } else {
            str = "ca-app-pub-0000000000000000/0000000004";
        }
        return str;
    }

    /**
     * Throws ClassCastException unless obj is a t77.
     */
    @Override
    public void d(Object obj) {
        ((t77) obj).K3();
    }

    @Override
    public Object b(String str, Provider provider) throws NoSuchAlgorithmException {
        KeyFactory keyFactory;
        // A null provider uses the default provider lookup; an unknown algorithm throws
        // NoSuchAlgorithmException to the caller.
        if (provider == null) {
            keyFactory = KeyFactory.getInstance(str);
        } else {
            keyFactory = KeyFactory.getInstance(str, provider);
        }
        return keyFactory;
    }

    @Override
    public long c(long value) {
        return value;
    }

    @Override
    public Object l() {
        // Each call gives a new empty TreeSet with natural ordering.
        return new TreeSet();
    }

    @Override
    public Object zza_4() {
        d75 unused = a85.b;
        return c97.v.zza().b();
    }
}

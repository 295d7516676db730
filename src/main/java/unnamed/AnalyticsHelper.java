package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class AnalyticsHelper {
    /**
     * Each int array below lists resource attribute ids in a fixed order; when such an array is
     * passed to obtainStyledAttributes, the index of a value in the returned TypedArray is the
     * position of its id here, so reordering entries shifts every index read against it.
     */
    public static final int[] ATTRS_GROUP_A;
    public static final int[] EMPTY_ATTRS_A;
    public static final int[] ATTRS_GROUP_B;
    public static final int[] EMPTY_ATTRS_B;
    public static final int[] ATTRS_GROUP_C;
    public static final int[] ATTRS_GROUP_D;
    public static final int[] FOREGROUND_ATTR;
    public static final int[] ATTRS_GROUP_E;
    public static final int[] EMPTY_ATTRS_C;
    public static final int[] ATTRS_GROUP_F;
    public static final int[] EMPTY_ATTRS_D;
    public static final int[] ATTRS_GROUP_G;

    static {
        ATTRS_GROUP_A = new int[]{R.attr.a17, R.attr.a18, R.attr.a19};
        // A zero-length array matches no attributes, so lookups made with it return no values.
        EMPTY_ATTRS_A = new int[0];
        ATTRS_GROUP_B = new int[]{R.attr.ig, R.attr.ih, R.attr.ii, R.attr.ij, R.attr.ik, R.attr.il,
                R.attr.im, R.attr.in, R.attr.io, R.attr.ip, R.attr.iq};
        EMPTY_ATTRS_B = new int[0];
        ATTRS_GROUP_C = new int[]{R.attr.of, R.attr.og, R.attr.oh};
        ATTRS_GROUP_D = new int[]{R.attr.r6, R.attr.a4z};
        // Holds the platform's own foreground attribute rather than one of the app's attributes.
        FOREGROUND_ATTR = new int[]{android.R.attr.foreground};
        ATTRS_GROUP_E = new int[]{R.attr.a0w};
        EMPTY_ATTRS_C = new int[0];
        ATTRS_GROUP_F = new int[]{R.attr.a3x, R.attr.a3z, R.attr.a40, R.attr.a41};
        EMPTY_ATTRS_D = new int[0];
        ATTRS_GROUP_G = new int[]{R.attr.a3v, R.attr.a3w, R.attr.a3y, R.attr.a42, R.attr.a43};
    }

    public AnalyticsHelper() {}

    /**
     * Sends a user-flow step at most once, and only when it goes past the furthest step stored so
     * far; steps are stored shifted down by one.
     */
    public static void logUserFlowState(Context context, int state) {
        if (context != null) {
            // When nothing is stored yet the default is -1, so the first call with state 1 (stored
            // as 0) passes the check below.
            int savedState = PhotoPrefs.getPreferences(context).getInt("UserFlowState", -1);
            int newState = state - 1;
            // For example, if 3 is stored, state 4 (stored as 3) returns here, while state 5
            // (stored as 4) goes on and is sent.
            if (savedState >= newState) {
                return;
            }
            String suffix = "";
            // Step 1 never gets a suffix; for the other steps only the first variant check that
            // matches sets one, and if none matches the suffix stays empty.
            if (state != 1) {
                if (AppConfig.isVariantOne()) {
                    suffix = Strings.decrypt("", "");
                } else if (AppConfig.isVariantThree()) {
                    suffix = Strings.decrypt("", "");
                } else if (AppConfig.isVariantTwo()) {
                    suffix = Strings.decrypt("", "");
                } else if (AppConfig.isVariantFour()) {
                    suffix = Strings.decrypt("", "");
                } else if (AppConfig.isVariantFive()) {
                    suffix = Strings.decrypt("", "");
                }
            }

            String format = FlowStateFormatter.format(state);
            if (!TextUtils.isEmpty(suffix)) {
                format = format + Strings.decrypt("", "") + suffix;
            }
            String value = format;
            SharedPreferences preferences = PhotoPrefs.getPreferences(context);
            // For users whose OpenTime value is 1 and whose version check passes, a prefix goes in
            // front of the formatted step, and the suffix is added again in the same way.
            if (preferences.getInt("OpenTime", 0) == 1 && AppUtils.isUserVersionCurrent(context)) {
                value = Strings.decrypt("", "") + FlowStateFormatter.format(state);
                if (!TextUtils.isEmpty(suffix)) {
                    value = value + Strings.decrypt("", "") + suffix;
                }
            }

            // The log line is written even when the formatted step is empty and nothing is sent.
            Logger2.log(Strings.decrypt("", ""), Strings.decrypt("", "") + value);

            if (!TextUtils.isEmpty(FlowStateFormatter.format(state))) {
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString(Strings.decrypt("", ""), value);
                instance.logEvent(Strings.decrypt("", ""), bundle);

                // The step is saved only after the event is sent, so a step whose formatted text
                // is empty is never stored and a later call with it is checked again.
                PreferenceWriter.write(context, "UserFlowState", newState);
            }
        }
    }

    public static void logEvent(Context context, String str) {
        if (context == null) {
            return;
        }
        // Sends str as the single parameter of the event EventCode.z.
        logEnumEventWithParam(context, EventCode.z, str);
    }

    /** Logs the event with str as its parameter, as logEnumEventWithParam does. */
    public static void logEvent(Context context, EventCode eventCode, String str) {
        logEnumEventWithParam(context, eventCode, str);
    }

    /**
     * The log line is always written, but an empty or null str sends no Firebase event.
     */
    public static void logEventIfNotEmpty(Context context, String str) {
        if (context == null) {
            return;
        }
        Logger2.log(Strings.decrypt("", ""), Strings.decrypt("", "") + str);
        if (!TextUtils.isEmpty(str)) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(Strings.decrypt("", ""), str);
            instance.logEvent(Strings.decrypt("", ""), bundle);
        }
    }

    public static void logEnumEvent(Context context, EventCode analyticsEvent) {
        Logger2.log(Strings.decrypt("", ""), analyticsEvent.name());
        // Passing null keys and values makes logEventWithBundle send the event with an empty
        // bundle.
        logEventWithBundle(context, analyticsEvent.name(), null, null);
    }

    /**
     * A null event is ignored; a null obj appears as "null" in the log line but is left out of the
     * bundle, because it matches none of the types logEventWithBundle accepts.
     */
    public static void logEnumEventWithParam(Context context, EventCode analyticsEvent, Object obj) {
        if (analyticsEvent == null) {
            return;
        }
        Logger2.log(Strings.decrypt("", ""), analyticsEvent.name() + Strings.decrypt("", "") + obj);
        logEventWithBundle(context, analyticsEvent.name(), new String[]{Strings.decrypt("", "")}, new Object[]{obj});
    }

    /** Logs which editor mode a saved picture came from: the event is named after the mode, with str as its parameter. */
    public static void logEditEvent(Context context, EditEvent editEvent, String str) {
        if (editEvent == null) {
            return;
        }
        Logger2.log(Strings.decrypt("", ""), editEvent.name() + Strings.decrypt("", "") + str);
        logEventWithBundle(context, editEvent.name(), new String[]{Strings.decrypt("", "")}, new Object[]{str});
    }

    /** Reports the screen the user is on (Firebase screen_view) under the given name. */
    public static void logScreen(android.app.Activity activity, String screenName) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Pairs keys[i] with values[i] and puts each into the bundle by its runtime type; values of
     * other types, nulls included, are skipped without an error.
     */
    public static void logEventWithBundle(Context context, String str, String[] keys, Object[] values) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // If either array is null the event is still sent, with an empty bundle.
        if (keys != null && values != null) {
            try {
                // The loop runs over keys, so a values array shorter than keys throws part-way;
                // the exception is caught, the pairs already put stay in the bundle, and the event
                // is still sent.
                for (int i = 0; i < keys.length; i++) {
                    if (values[i] instanceof String) {
                        bundle.putString(keys[i], (String) values[i]);
                    } else if (values[i] instanceof Long) {
                        bundle.putLong(keys[i], ((Long) values[i]).longValue());
                    } else if (values[i] instanceof Integer) {
                        bundle.putInt(keys[i], ((Integer) values[i]).intValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        instance.logEvent(str, bundle);
    }

    public static void logFirebaseEvent(Context context, String str) {
        if (context == null) {
            return;
        }
        // Takes the same steps as logEventIfNotEmpty: the log line is always written, and the
        // event only when str is non-empty.
        Logger2.log(Strings.decrypt("", ""), Strings.decrypt("", "") + str);
        if (!TextUtils.isEmpty(str)) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(Strings.decrypt("", ""), str);
            instance.logEvent(Strings.decrypt("", ""), bundle);
        }
    }

    /**
     * Makes the first character upper case and every other one lower case, using the default
     * locale; for example "hELLO" becomes "Hello", and null or "" gives "".
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String substring = str.substring(0, 1);
            // A one-character string gives an empty tail, so "a" becomes "A".
            return substring.toUpperCase() + str.substring(1, str.length()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Value object for job constraints: a network requirement, four boolean requirements, content URI
 * triggers and two trigger delays. NONE is built from a default Builder. The Builder constructor
 * takes over only the network type and, on API 24 and above, the trigger set; its flags stay false
 * and its delays -1. The copy constructor takes everything except the two delays, which keep their
 * -1 defaults. equals and hashCode both cover every field.
 */
package unnamed;

import android.os.Build;

public final class JobConstraints {
    public static final JobConstraints NONE;
    public NetworkRequirement networkType = NetworkRequirement.NOT_REQUIRED;
    /**
     * -1 is the default for both delays, and no constructor here stores any other value.
     */
    public long contentTriggerUpdateDelayMs = -1L;
    public long contentTriggerMaxDelayMs = -1L;
    /**
     * Each instance starts with its own new set; both non-default constructors may replace it with
     * the set of another object, which is then shared rather than copied.
     */
    public UriTriggerSet contentUriTriggers = new UriTriggerSet();
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;

    static {
        Builder builder = new Builder();
        // NONE has network NOT_REQUIRED, a fresh trigger set and every flag false.
        NONE = new JobConstraints(builder);
    }

    public JobConstraints() {
    }

    public JobConstraints(Builder builder) {
        this.requiresBatteryNotLow = false;
        int sdkInt = Build.VERSION.SDK_INT;
        this.requiresCharging = false;
        this.networkType = builder.networkType;
        this.requiresDeviceIdle = false;
        this.requiresStorageNotLow = false;
        // Content URI triggers are only taken over on API 24 and above.
        if (sdkInt >= 24) {
            this.contentUriTriggers = builder.contentUriTriggers;
            // These keep the -1 the field initializers already set.
            this.contentTriggerUpdateDelayMs = -1L;
            this.contentTriggerMaxDelayMs = -1L;
        }

    }

    public JobConstraints(JobConstraints other) {
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresCharging = other.requiresCharging;
        this.networkType = other.networkType;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
    }

    public boolean hasContentUriTriggers() {
        return this.contentUriTriggers.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            if (JobConstraints.class == otherClass) {
                JobConstraints other = (JobConstraints) o;
                if (this.requiresBatteryNotLow != other.requiresBatteryNotLow) {
                    return false;
                }
                if (this.requiresCharging != other.requiresCharging) {
                    return false;
                }
                if (this.requiresDeviceIdle != other.requiresDeviceIdle) {
                    return false;
                }
                if (this.requiresStorageNotLow != other.requiresStorageNotLow) {
                    return false;
                }
                if (this.contentTriggerUpdateDelayMs != other.contentTriggerUpdateDelayMs) {
                    return false;
                }
                if (this.contentTriggerMaxDelayMs != other.contentTriggerMaxDelayMs) {
                    return false;
                }
                if (this.networkType != other.networkType) {
                    return false;
                }
                return this.contentUriTriggers.equals(other.contentUriTriggers);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each flag adds 1 or 0 and each step multiplies by 31.
        int result = ((((this.networkType.hashCode() * 31 + (this.requiresBatteryNotLow ? 1 : 0)) * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0)) * 31 + (this.requiresStorageNotLow ? 1 : 0)) * 31;
        long updateDelay = this.contentTriggerUpdateDelayMs;
        long maxDelay = this.contentTriggerMaxDelayMs;
        // Each delay is folded to an int by xoring its halves: -1 gives 0xFFFFFFFF00000000, whose
        // low 32 bits are 0. The trigger set's hash is added last without a multiplier.
        return this.contentUriTriggers.hashCode() + ((result + (int) (updateDelay ^ updateDelay >>> 32)) * 31 + (int) (maxDelay ^ maxDelay >>> 32)) * 31;
    }

    public static final class Builder {
        public NetworkRequirement networkType = NetworkRequirement.NOT_REQUIRED;
        public UriTriggerSet contentUriTriggers = new UriTriggerSet();
    }
}

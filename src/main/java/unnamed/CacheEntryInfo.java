/*
 * Immutable value with a name plus start and end times, generated by AutoValue.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CacheEntryInfo {

    public abstract String getName();

    public abstract long getStartTime();

    public abstract long getEndTime();
}

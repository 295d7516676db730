/*
 * Holds six config flags, each built once at class load from a key and a default: one boolean that
 * is on by default and five long values, such as a minimum content length of 11 and a sleep of 10.
 */
package unnamed;

public final class AdsConfigFlags {
    public static final ConfigFlag contentAgeWeight;
    public static final ConfigFlag enableContentFetching;
    public static final ConfigFlag fingerprintNumber;
    public static final ConfigFlag contentLengthWeight;
    public static final ConfigFlag minContentLen;
    public static final ConfigFlag sleepSec;

    static {
        contentAgeWeight = ConfigFlag.longFlag("gads:content_age_weight", 1L);
        enableContentFetching = ConfigFlag.booleanFlag("gads:enable_content_fetching", true);
        fingerprintNumber = ConfigFlag.longFlag("gads:fingerprint_number", 10L);
        contentLengthWeight = ConfigFlag.longFlag("gads:content_length_weight", 1L);
        minContentLen = ConfigFlag.longFlag("gads:min_content_len", 11L);
        sleepSec = ConfigFlag.longFlag("gads:sleep_sec", 10L);
    }
}

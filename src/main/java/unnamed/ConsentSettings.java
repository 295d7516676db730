/*
 * Stores the grant state of each consent type as a Boolean: null means unset, true means granted
 * and false means denied. Instances are built from explicit values, from a bundle of
 * "granted"/"denied" strings, or from a compact string made of a two-character prefix and one
 * status character for each of the first two types in ORDER. merge, mergeDefaults and the
 * restrictiveness checks read two instances and return a new one or a flag, never changing either
 * input. equals and hashCode both compare through toCode, so they stay consistent.
 */
package unnamed;

import android.os.Bundle;

import java.util.EnumMap;

public final class ConsentSettings {
    /**
     * Leaves both types unset; fromBundle returns it for a null bundle.
     */
    public static final ConsentSettings DEFAULT = new ConsentSettings(null, null);

    /**
     * A type can be missing from this map (fromString skips characters past the end of the input),
     * and get then returns null, so a missing type reads the same as an unset one.
     */
    public final EnumMap settings;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        this.settings = enumMap;
        enumMap.put(ConsentType.AD_STORAGE, adStorage);
        enumMap.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
    }

    /**
     * Copies the entries into a new map, so later puts on the argument do not change this
     * instance.
     */
    public ConsentSettings(EnumMap settings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        this.settings = enumMap;
        enumMap.putAll(settings);
    }

    /**
     * Each type reads the string stored under its bundleKey; a missing key or any value other than
     * "granted" or "denied" leaves that type unset.
     */
    public static ConsentSettings fromBundle(Bundle consentBundle) {
        if (consentBundle == null) {
            return DEFAULT;
        }
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            enumMap.put(consentType, parseStatus(consentBundle.getString(consentType.bundleKey)));
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Null input gives an empty map. Example: "G110" puts TRUE for the first type in ORDER ('1' at
     * index 2) and FALSE for the second ('0' at index 3). "G1-" makes the first type unset and
     * leaves the second out, because index 3 is past the end. The two prefix characters are never
     * checked.
     */
    public static ConsentSettings fromString(String input) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        if (input != null) {
            ConsentType[] types = ConsentType.ORDER;
            for (int i = 0; i < 2; i++) {
                ConsentType consentType = types[i];
                // Status characters follow the two-character "G1" prefix
                int index = i + 2;
                if (index < input.length()) {
                    char status = input.charAt(index);
                    // '1' maps to TRUE, '0' to FALSE, and '-' or any other character to null.
                    enumMap.put(consentType, status != '-' ? status != '0' ? status != '1' ? null : Boolean.TRUE : Boolean.FALSE : null);
                }
            }
        }
        return new ConsentSettings(enumMap);
    }

    public static boolean lessOrEqual(int first, int second) {
        return first <= second;
    }

    /**
     * Maps unset to 0, granted to 1 and denied to 2, so equals and hashCode treat a missing key
     * and a null value alike.
     */
    public static final int toCode(Boolean bool) {
        if (bool == null) {
            return 0;
        }
        return bool.booleanValue() ? 1 : 2;
    }

    /**
     * Only the exact lowercase strings "granted" and "denied" are recognized.
     */
    public static Boolean parseStatus(String status) {
        if (status == null) {
            return null;
        }
        if (status.equals("granted")) {
            return Boolean.TRUE;
        }
        return status.equals("denied") ? Boolean.FALSE : null;
    }

    /**
     * An unset value takes the update's value, and when both are set the result is their AND, so a
     * denial on either side wins. Example: TRUE merged with FALSE gives FALSE, and null merged
     * with TRUE gives TRUE.
     */
    public final ConsentSettings merge(ConsentSettings updateSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean grantStatus = (Boolean) this.settings.get(consentType);
            Boolean grantStatus2 = (Boolean) updateSettings.settings.get(consentType);
            if (grantStatus == null) {
                grantStatus = grantStatus2;
            } else if (grantStatus2 != null) {
                grantStatus = Boolean.valueOf(grantStatus && grantStatus2);
            }
            enumMap.put(consentType, grantStatus);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Only unset types are filled from defaults; a value already set here is kept even when the
     * default differs.
     */
    public final ConsentSettings mergeDefaults(ConsentSettings defaults) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean grantStatus = (Boolean) this.settings.get(consentType);
            if (grantStatus == null) {
                grantStatus = (Boolean) defaults.settings.get(consentType);
            }
            enumMap.put(consentType, grantStatus);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Writes the form that fromString reads: "G1" followed by '1', '0' or '-' for each of the
     * first two types in ORDER. For example, first granted and second unset gives "G11-".
     */
    public final String serialize() {
        StringBuilder sb = new StringBuilder("G1");
        ConsentType[] types = ConsentType.ORDER;
        for (int i = 0; i < 2; i++) {
            Boolean grantStatus = (Boolean) this.settings.get(types[i]);
            char code = '-';
            if (grantStatus != null) {
                code = grantStatus.booleanValue() ? '1' : '0';
            }
            sb.append(code);
        }
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings consentSettings = (ConsentSettings) obj;
        for (ConsentType consentType : ConsentType.values()) {
            if (toCode((Boolean) this.settings.get(consentType)) != toCode((Boolean) consentSettings.settings.get(consentType))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unset counts as granted; only an explicit false returns false.
     */
    public final boolean isGranted(ConsentType consentType) {
        Boolean grantStatus = (Boolean) this.settings.get(consentType);
        return grantStatus == null || grantStatus.booleanValue();
    }

    /**
     * Checks only the keys stored in this map, so a type that fromString left out is never
     * compared.
     */
    public final boolean isMoreRestrictiveThan(ConsentSettings consentSettings) {
        ConsentType[] types = (ConsentType[]) this.settings.keySet().toArray(new ConsentType[0]);
        return isMoreRestrictiveFor(consentSettings, types);
    }

    /**
     * Starts at 17 and folds in each type's code as hash * 31 + code, in values() order.
     */
    public final int hashCode() {
        int hash = 17;
        for (ConsentType consentType : ConsentType.values()) {
            hash = (hash * 31) + toCode((Boolean) this.settings.get(consentType));
        }
        return hash;
    }

    /**
     * Returns true as soon as one listed type is denied here but granted or unset in the other
     * instance. Example: here FALSE and there null gives true; FALSE on both sides does not count.
     */
    public final boolean isMoreRestrictiveFor(ConsentSettings consentSettings, ConsentType... types) {
        for (ConsentType consentType : types) {
            Boolean grantStatus = (Boolean) this.settings.get(consentType);
            Boolean grantStatus2 = (Boolean) consentSettings.settings.get(consentType);
            Boolean bool = Boolean.FALSE;
            if (grantStatus == bool && grantStatus2 != bool) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists name=state pairs separated by ", ", showing an unset type as "uninitialized".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("settings: ");
        ConsentType[] types = ConsentType.values();
        int length = types.length;
        for (int i = 0; i < length; i++) {
            ConsentType consentType = types[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(consentType.name());
            sb.append("=");
            Boolean grantStatus = (Boolean) this.settings.get(consentType);
            sb.append(grantStatus == null ? "uninitialized" : true != grantStatus.booleanValue() ? "denied" : "granted");
        }
        return sb.toString();
    }
}

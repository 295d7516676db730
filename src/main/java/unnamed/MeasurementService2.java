package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Contract of a measurement service. It covers reading app, session and screen identifiers,
 * reading user properties and conditional user properties, and their limits. It also covers
 * logging events, setting user properties and consent from bundles, and registering or
 * unregistering listeners by name.
 */
public interface MeasurementService2 {
    List getConditionalUserProperties(String str, String str2);

    String getAppInstanceId();

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String str);

    long getSessionId();

    Map getUserProperties(String str, String str2, boolean z);

    void logEvent(String str, String str2, Bundle bundle);

    void registerListener(String str);

    void setConsent(Bundle bundle);

    void setUserProperty(String str, String str2, Bundle bundle);

    void unregisterListener(String str);
}

/*
 * Handles an overlay collapse by sending a request through the connected delivery service and then
 * reporting the "onLMDOverlayCollapse" event.
 */
package unnamed;

import java.util.Map;

public final class OverlayCollapseListener implements OverlayListener {
    @Override
    public final void handle(Object obj, Map map) {
        AdWebViewHost host = (AdWebViewHost) obj;
        LastMileDelivery delivery = AdsGlobals.instance.lastMileDelivery;
        // This path needs both the connected flag and a non-null connection; otherwise only a
        // warning is logged. The new request goes out with the current session and code 2.
        if (delivery.connected) {
            DeliveryConnection connection = delivery.connection;
            if (connection != null) {
                DeliveryRequest request = delivery.createRequest();
                DeliverySession session = delivery.session;
                ((DeliveryService) connection.service).dispatch(request, session, 2);
                delivery.notifyEvent("onLMDOverlayCollapse");
                return;
            }
        }
        AdLog.warn("LastMileDelivery not connected");
    }
}

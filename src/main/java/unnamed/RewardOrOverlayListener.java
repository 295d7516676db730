/*
 * Handles map messages in one of two modes chosen by kind: 0 forwards reward events to a
 * RewardListener, and any other value loads overlay HTML into the sending web view on behalf of an
 * OverlayHost.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class RewardOrOverlayListener implements MapMessageHandler {

  public final Object target;
  public final int kind;

  public RewardOrOverlayListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void handle(Object sender, Map map) {
    switch (this.kind) {
      case 0:
        RewardListener rewardListener = (RewardListener) this.target;
        String str = (String) map.get("action");

        if ("grant".equals(str)) {
          ParcelItem parcelItem = null;
          try {
            // A missing or non-numeric amount throws NumberFormatException, which is logged, and
            // onRewarded then receives null; a valid amount with an empty type also gives null.
            int amount = Integer.parseInt((String) map.get("amount"));
            String type = (String) map.get("type");
            if (!TextUtils.isEmpty(type)) {
              parcelItem = new ParcelItem(type, amount);
            }
          }
          catch (NumberFormatException e) {
            ErrorLogger.logException("Unable to parse reward amount.", e);
          }
          rewardListener.onRewarded(parcelItem);
        } else if ("video_start".equals(str)) {
          rewardListener.onVideoStarted();
        } else if ("video_complete".equals(str)) {
          rewardListener.onVideoCompleted();
        }
        // Actions other than these three are ignored.
        return;

      default:
        OverlayHost overlayHost = (OverlayHost) this.target;
        WebViewContainer webView = (WebViewContainer) sender;

        ViewClientHandle settings = webView.getSettings();
        OverlayMessageListener adListener = new OverlayMessageListener(overlayHost, map);
        // The web view's settings object must be an AdWebViewClient; before the HTML loads, it
        // receives an OverlayMessageListener bound to this host and this message.
        AdWebViewClient client = (AdWebViewClient) settings;
        client.overlayListener = adListener;

        String html = (String) map.get("overlayHtml");
        String baseUrl = (String) map.get("baseUrl");

        // An empty or missing baseUrl loads the HTML without a base URL.
        if (TextUtils.isEmpty(baseUrl)) {
          webView.loadData(html, "text/html", "UTF-8");
        } else {
          webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        }

        return;
    }
  }
}

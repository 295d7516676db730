/*
 * Combines the holder and listener interfaces an ad web view exposes with its own methods for
 * loading content, navigation, lifecycle, measurement, JavaScript messaging, and state such as
 * renderer, banner and overlay holders. WebViewCleanupTask calls refreshLayout, stopPageLoading
 * and onPause on it in that order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.annotation.ParametersAreNonnullByDefault;

  /**
   * Under this annotation, every method parameter here is treated as non-null unless it is
   * annotated otherwise.
   */
  @ParametersAreNonnullByDefault
  public interface WebViewContainer
      extends
        AdClickListener,
        OverlayListener,
        AdWebViewHost,
        AdMonitorProvider,
        PageStateHolder,
        ActivityHolder,
        AdRequestDataHolder,
        EventHandlerRegistry,
        AdViewSource,
        AdConfigurationHolder,
        RendererStateHolder,
        BackgroundColorTarget,
        SessionInfoHolder,
        ClickTrackerHolder
  {
    void setOnClickListener(View.OnClickListener listener);
    void setOnTouchListener(View.OnTouchListener listener);
    void setVerticalScroll(boolean isEnabled);
    @Override
    AdMonitor getAdMonitor();
    @Override
    PageState getPageState();
    @Override
    AdContextInfo getContextInfo();
    @Override
    ClickTracker getClickTracker();
    WebViewConfig getWebViewConfig();
    @Override
    SessionInfo getSessionInfo();
    boolean isLoading();
    boolean hasPendingLoad();
    boolean isReady();
    int getWidth();
    int getHeight();
    String getAdUrl();
    void goBack();
    boolean canGoBack();
    void reloadAd();
    void setInteractive(boolean interactive);
    void setRendererState(RendererState rendererState);
    void destroy();
    @Override
    void setEventHandler(String name, EventHandler fn);
    boolean isDestroyed();
    void bindModel(AdRequestData model, AdConfiguration environment);
    @Override
    AdConfiguration getAdConfiguration();
    /**
     * Takes the same parameters in the same order as WebView.loadData: the content, the MIME type,
     * then the encoding.
     */
    void loadData(String data, String mimeType, String encoding);
    /**
     * Parameter order matches WebView.loadDataWithBaseURL, with the base URL first and the history
     * URL last.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    void loadUrl(String url);
    void setRenderer(AdRenderer renderer);
    @Override
    RendererState getRendererState();
    @Override
    void setPageState(PageState view);
    void setHostContext(Context context);
    void setWebViewClient(WebViewClient client);
    void setWebChromeClient(WebChromeClient client);
    boolean isInitialized();
    void setStateListener(AdStateListener listener);
    /**
     * Counterpart of addMessageHandler; both take a name and a JsMessageHandler.
     */
    void removeMessageHandler(String message, JsMessageHandler target);
    @Override
    View getView();
    Context getHostContext();
    void onPause();
    void onResume();
    void clearAdCache();
    WebViewClient getAdWebViewClient();
    void stopPageLoading();
    @Override
    Activity getActivity();
    @Override
    void setBackgroundColor(int color);
    AdRenderer getRenderer();
    AdStateListener getStateListener();
    /**
     * Takes width and height measure specs, as View.measure does; the results are read back
     * through getMeasuredWidth and getMeasuredHeight.
     */
    void measure(int widthSpec, int heightSpec);
    int getMeasuredWidth();
    int getMeasuredHeight();
    boolean handleKeyEvent(boolean up, int key);
    AdBanner getBanner();
    void setBanner(AdBanner banner);
    void setMinHeight(int minHeight);
    ViewParent getParent();
    /**
     * Fills an array supplied by the caller with the on-screen position, as
     * View.getLocationOnScreen does with a two-element array.
     */
    void getLocationOnScreen(int[] location);
    void pauseAdTimers();
    void resumeAdTimers();
    void setSecure(boolean isSecure);
    boolean isDetached();
    void setUserSetId(boolean userSetId);
    AdHolder getAdHolder();
    void setAdHolder(AdHolder adHolder);
    AdHolder getOverlayHolder();
    void setRequestLogger(RequestLogger requestLogger);
    void refreshLayout();
    void scrollToTop();
    void resetState();
    void setEnabledState(boolean isEnabled);
    void setOverlayHolder(AdHolder overlay);
    ViewGroup.LayoutParams getLayoutParams();
    void setLoadTimeout(int timeout);
    @Override
    AdRequestData getAdRequestData();
    void addMessageHandler(String name, JsMessageHandler interceptor);
    void addJsCallback(String name, JsCallback listener);
    void evaluateJs(String js, String js0, String js1);
    void setBannerVisible(boolean isVisible);
    AdMeasurement getAdMeasurement();
    WebView getWebView();
    @Override
    Context getContext();
  }

/*
 * Runs as an async step that settles a web view before handing back a stored result.
 */
package unnamed;

  /**
   * Pauses the WebView of an ad and returns the holder's result.
   */
  public final class WebViewCleanupTask implements AsyncFunction
  {
    public final WebViewContainer webView;
    public final AdRequestData model;
    public final ResultHolder holder;

    public WebViewCleanupTask(CleanupModule module, WebViewContainer webView, AdRequestData model, ResultHolder holder)
    {
      this.webView = webView;
      this.model = model;
      this.holder = holder;
    }

    /**
     * The input is ignored; the result comes only from the holder.
     */
    @Override
    public final Object apply(Object input)
    {
      WebViewContainer webView = WebViewCleanupTask.this.webView;
      AdRequestData model = WebViewCleanupTask.this.model;
      ResultHolder holder = WebViewCleanupTask.this.holder;
      // Relayout happens only when the request data asks for it, and always before loading is
      // stopped and the view is paused.
      if (model.needsRelayout)
      {
        webView.refreshLayout();
      }
      webView.stopPageLoading();
      webView.onPause();
      return holder.getResult();
    }
  }

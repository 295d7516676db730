/*
 * Builds a ServiceConnector from six configuration sources each time obtain is called. Five
 * sources are read through obtain and cast to the instance name, connector factory, context, HTTP
 * client factory and JSON converter factory; the sixth is cast to PresenterModule and asked for a
 * presenter. Nothing is cached, so each call builds a new connector from fresh values.
 */
package unnamed;

import android.content.Context;

public final class ItemViewFactory implements SettingsProvider {
  public final ConfigSource nameProvider;
  public final ConfigSource dataProvider;
  public final ConfigSource contextProvider;
  public final ConfigSource httpProvider;
  public final ConfigSource jsonProvider;
  public final ConfigSource lifecycleProvider;

  public ItemViewFactory(
      ConfigSource nameProvider,
      ConfigSource dataProvider,
      ConfigSource contextProvider,
      ConfigSource httpProvider,
      ConfigSource jsonProvider,
      ConfigSource lifecycleProvider) {
    this.nameProvider = nameProvider;
    this.dataProvider = dataProvider;
    this.contextProvider = contextProvider;
    this.httpProvider = httpProvider;
    this.jsonProvider = jsonProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public final Object obtain() {
    String instanceName = (String) nameProvider.obtain();
    ConnectorFactory connectorFactory = (ConnectorFactory) dataProvider.obtain();
    Context context = (Context) contextProvider.obtain();
    HttpClientFactory httpClientFactory = (HttpClientFactory) httpProvider.obtain();
    JsonConverterFactory jsonConverterFactory = (JsonConverterFactory) jsonProvider.obtain();
    // The lifecycle source must itself be a PresenterModule, or this cast throws
    // ClassCastException.
    Presenter presenterFactory = ((PresenterModule) lifecycleProvider).providePresenter();

    return new ServiceConnector(
        instanceName,
        connectorFactory,
        context,
        httpClientFactory,
        jsonConverterFactory,
        presenterFactory);
  }
}

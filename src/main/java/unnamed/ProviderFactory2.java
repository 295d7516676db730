/*
 * Factory that builds a new service object on each get call, choosing by kind: 0 builds a
 * ContextService from all four sources, any other value a BackgroundService from the shared
 * background executor and the last three sources.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ProviderFactory2 implements SettingsProvider {
    public final ConfigSource contextProvider;
    public final ConfigSource clientInfoProvider;
    public final ConfigSource settingsProvider;
    public final ConfigSource viewProvider;
    public final int kind;

    public ProviderFactory2(ConfigSource contextProvider, ConfigSource clientInfoProvider, ConfigSource sysSettingsProvider, ConfigSource viewProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.settingsProvider = sysSettingsProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // Each source is cast to the narrower interface this branch needs, so a source of
                // the wrong type fails with ClassCastException here.
                Context context = ((ContextSource) contextProvider).getContext();
                ClientInfo clientInfo = ((ClientInfoSource) clientInfoProvider).getClientInfo();
                RequestSettings requestSettings = ((RequestSettingsSource) settingsProvider).getSettings();
                ServiceConfig serviceConfig = (ServiceConfig) viewProvider.get();
                return new ContextService(context, clientInfo, requestSettings, serviceConfig);
            }
            default: {
                // contextProvider goes unused in this branch, and the other slots are read as app
                // info, presenter and config settings rather than by their field names.
                ListeningExecutor executor = BackgroundExecutors.EXECUTOR;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                AppInfo appInfo = ((AppInfoSource) clientInfoProvider).getAppInfo();
                Presenter presenter = ((PresenterSource) settingsProvider).getPresenter();
                ConfigSettings configSettings = ((ConfigSettingsSource) viewProvider).getConfigSettings();
                return new BackgroundService(executor, appInfo, presenter, configSettings);
            }
        }
    }
}

package unnamed;

/**
 * {@link SettingsProvider} that reports enabled when a config is present from a
 * {@link ConfigSource}, otherwise reads the local flag.
 */
public final class RemoteFlagSupplier implements SettingsProvider {

  public final ConfigSource provider;

  public RemoteFlagSupplier(ConfigSource provider) {
    this.provider = provider;
  }

  @Override
  public final Boolean isEnabled() {

    ExperimentConfig remoteConfig = provider.getConfig().get();
    if (remoteConfig == null) {
      Flag localEnabledFlag = Flags.ENABLED_FLAG;
      boolean localEnabled = (Boolean) AppComponents.flags.configs.get(localEnabledFlag);
      return localEnabled;
    } else {
      return true;
    }
  }
}

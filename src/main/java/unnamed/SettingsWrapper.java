/*
 * Supplies configuration settings by asking the delegate for its current value and reading the
 * settings of that ConfigWrapper.
 */
package unnamed;

public final class SettingsWrapper implements SettingsProvider {
   public final ConfigSource delegate;

   public SettingsWrapper(ContextHolder contextHolder, ConfigSource delegate) {
      this.delegate = delegate;
   }

   @Override
   public final ConfigSettings getSettings() {
      return ((ConfigWrapper) this.delegate.get()).settings;
   }
}

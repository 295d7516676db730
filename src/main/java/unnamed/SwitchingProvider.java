/*
 * Provider whose product is chosen by the id: 0 wraps the delegate's status source in a
 * StatusReporter, 1 pairs a load listener with the shared background executor, and any other id
 * does the same for an impression listener.
 */
package unnamed;

  public final class SwitchingProvider implements SettingsProvider {
      public final Object module;

      public final ConfigSource delegate;

      public final int id;

      public SwitchingProvider(Object module, ConfigSource delegate, int id)
      {
          this.id = id;
          this.module = module;
          this.delegate = delegate;
      }

      @Override
      public final Object get() {
          // Each get call fetches from the delegate again and builds a new object.
          switch(this.id) {
              case 0:
                  StatusSource value = (StatusSource)this.delegate.get();
                  return new StatusReporter(value);
              case 1:
                  AdLoadListener value2 = (AdLoadListener)this.delegate.get();
                  return new ListenerPair(value2, AdExecutors.backgroundExecutor);
              default:
                  AdImpressionListener value3 = (AdImpressionListener)this.delegate.get();
                  return new ListenerPair(value3, AdExecutors.backgroundExecutor);
          }
      }
  }

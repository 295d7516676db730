/*
 * Provider whose get result depends on the id fixed at construction: id 0 builds an
 * AdRequestHandler, and any other id builds an AdViewContainer. Each branch casts the same four
 * source fields to different module types, so the caller must pass sources that match the chosen
 * id.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Objects;
import java.util.Set;

  public final class ModuleProvider2 implements SettingsProvider {
      public final ConfigSource contextProvider;
      public final ConfigSource windowProvider;
      public final ConfigSource sourceProvider;
      public final ConfigSource setProvider;
      public final int id;

      public ModuleProvider2(ConfigSource sourceProvider, ConfigSource windowProvider, ConfigSource contextProvider, ConfigSource setProvider, int id)
      {
          this.id = id;

          this.sourceProvider = sourceProvider;
          this.windowProvider = windowProvider;
          this.contextProvider = contextProvider;
          this.setProvider = setProvider;
      }

      @Override
      public final Object get() {
          switch(this.id) {
              case 0:
                  RequestInfo info = (RequestInfo)this.sourceProvider.get();
                  // Some sources are read through module fields or typed methods instead of get,
                  // so these casts fail if a different kind of module was passed.
                  WindowInfo window = ((WindowInfoModule)this.windowProvider).windowInfo;
                  ReflectiveProxy context = ((ProviderWrapper)this.contextProvider).provideTyped();
                  AdTracker set = ((TrackerModule)this.setProvider).tracker;
                  return new AdRequestHandler(info, window, context, set);
              default:
                  ListeningExecutor executor = AdExecutors.mainExecutor;
                  // The shared main executor must already be set when this branch runs; if it is
                  // null, a NullPointerException is thrown carrying this message.
                  Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                  ViewGroup group = ((ContainerModule)this.windowProvider).getContainer();
                  Context context2 = (Context)this.contextProvider.get();
                  Set set2 = ((SetFactory)this.setProvider).get();
                  return new AdViewContainer(executor, group, context2, set2);
          }
      }
  }

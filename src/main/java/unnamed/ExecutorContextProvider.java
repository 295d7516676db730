/*
 * Builds an ExecutorContext from four sources. Each get call fetches the config, context, executor
 * and monitor again, casts each one to its expected type and returns a new instance, so nothing is
 * cached between calls.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

  /**
   * Provides the ExecutorContext
   */
  public final class ExecutorContextProvider implements SettingsProvider
  {
    public final ConfigSource configProvider;
    public final ConfigSource contextProvider;
    public final ConfigSource executorProvider;
    public final ConfigSource monitorProvider;

    public ExecutorContextProvider
    (
      ConfigSource configProvider,
      ConfigSource contextProvider,
      ConfigSource executorProvider,
      ConfigSource monitorProvider
    )
    {
      this.configProvider = configProvider;
      this.contextProvider = contextProvider;
      this.executorProvider = executorProvider;
      this.monitorProvider = monitorProvider;
    }

    @Override
    public final Object get()
    {
      ComponentConfig config = (ComponentConfig) configProvider.get();
      Context context = (Context) contextProvider.get();
      Executor executor = (Executor) executorProvider.get();
      // If a source yields some other type, its cast throws ClassCastException and no
      // ExecutorContext is built.
      TaskMonitor monitor = (TaskMonitor) monitorProvider.get();
      return new ExecutorContext(config, context, executor, monitor);
    }
  }

/*
 * Each get call builds a new ModuleService from the shared executor, the objects from the second
 * and third sources given to the constructor, and a fresh ModuleState; the first and fourth
 * sources are ignored.
 */
package unnamed;

import java.util.Objects;

public final class ModuleProvider implements SettingsProvider{
    public final DependencySource dependencyProvider;
    public final DependencySource helperProvider;

    public ModuleProvider(DependencySource one, DependencySource two, DependencySource three, DependencySource four) {
        this.dependencyProvider = two;
        this.helperProvider = three;
    }

    @Override
    public final Object get() {
        TaskExecutor listeningExecutorService = ExecutorHolder.instance;
        Objects.requireNonNull(listeningExecutorService, "Cannot return null from a non-@Nullable @Provides method");
        return new ModuleService(listeningExecutorService, (TaskDependency) dependencyProvider.get(), ((ModuleConfigProvider) helperProvider).get(), new ModuleState());
    }
}

/*
 * A provider that returns the value held by its ModuleHolder, cast to ProvidedValue. get delegates
 * to getProvided, and a null value ends in a NullPointerException that carries the @Provides
 * message. A value of another type fails the cast instead.
 */
package unnamed;

import java.util.Objects;

public final class ModuleProvider3 implements SettingsProvider {

    public final ModuleHolder module;

    public ModuleProvider3(ModuleHolder moduleHolder) {
        this.module = moduleHolder;
    }

    @Override
    public final Object get() {
        ProvidedValue signals = this.getProvided();
        Objects.requireNonNull(signals, "Cannot return null from a non-@Nullable @Provides method");
        return signals;
    }

    public final ProvidedValue getProvided() {
        ProvidedValue signals = (ProvidedValue)this.module.value;
        Objects.requireNonNull(signals, "Cannot return null from a non-@Nullable @Provides method");
        return signals;

    }

}

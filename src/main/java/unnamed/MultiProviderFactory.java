/*
 * Provider that builds one of three holders, chosen by switchId, from a single source. Ids 0 and 1
 * wrap a set in SetHolderA or SetHolderB, and any other id wraps a context in ContextHolder. Each
 * get asks the source again and returns a new holder.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class MultiProviderFactory implements SettingsProvider {
    public final int switchId;
    public final ConfigSource provider;

    public MultiProviderFactory(ConfigSource source, int i) {
        this.switchId = i;
        this.provider = source;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                Set set = ((SetProvider) this.provider).get();
                return new SetHolderA(set);
            case 1:
                Set set2 = ((SetProvider) this.provider).get();
                return new SetHolderB(set2);
            default:
                // Here the source must be a ContextProvider, and for ids 0 and 1 a SetProvider, or
                // the cast throws.
                Context context = ((ContextProvider) this.provider).provideTyped();
                return new ContextHolder(context);
        }
    }
}

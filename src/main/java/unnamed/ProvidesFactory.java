/*
 * Supplies the RequestContext held in the wrapper's value field, through get for generic callers
 * and provideValue for typed ones. Both cast the value and throw NullPointerException with the
 * provider message when it is null, so a missing context fails at lookup.
 */
package unnamed;

import java.util.Objects;

public final class ProvidesFactory implements SettingsProvider {
    public final AdRequestWrapper module;

    public ProvidesFactory(AdRequestWrapper adRequestWrapper) {
        this.module = adRequestWrapper;
    }

    @Override
    public final Object get() {
        RequestContext requestContext = (RequestContext) this.module.value;
        Objects.requireNonNull(requestContext, "Cannot return null from a non-@Nullable @Provides method");
        return requestContext;
    }

    public final RequestContext provideValue() {
        RequestContext requestContext = (RequestContext) this.module.value;
        Objects.requireNonNull(requestContext, "Cannot return null from a non-@Nullable @Provides method");
        return requestContext;
    }
}

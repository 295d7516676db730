/*
 * An async transform that applies the stored key and config value to the incoming object and
 * returns that same target wrapped by ResourceCompat2.immediate. The input must be a ConfigTarget,
 * or the cast throws.
 */
package unnamed;

public final class ValueApplier implements AsyncTransform {
    public final String key;
    public final ConfigValue value;

    public ValueApplier(String str, ConfigValue configValue) {
        this.key = str;
        this.value = configValue;
    }

    @Override // unnamed.AsyncTransform
    public final FutureResult apply(Object obj) {
        ConfigTarget target = (ConfigTarget) obj;
        target.applyValue(this.key, this.value);
        return ResourceCompat2.immediate(target);
    }
}

/*
 * Holds a public AdRequestHolder config field that neither constructor sets.
 */
package unnamed;

public final class ConfigHolder implements ConfigLoader {
    public AdRequestHolder config;

    public ConfigHolder() {}

    public ConfigHolder(ImageLoader imageLoader) {}
}

package unnamed;

import java.util.Map;

/** A {@link CheckerRegistry} which looks up {@link MatchChecker} instances from a {@link Map}. */
public final class StringKeyedRegistry implements CheckerRegistry {

  public final Map<String, MatchChecker> entries;

  /** Creates a new instance which looks up {@link MatchChecker} instances in the given map. */
  public StringKeyedRegistry(Map<String, MatchChecker> entries) {
    this.entries = entries;
  }

  @Override
  public final MatchChecker lookup(int index, String key) {
    return entries.get(key);
  }
}

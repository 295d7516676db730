/*
 * Collects dotted key strings into a list and holds the logger, config, time source and store it
 * was built with, plus an enabled flag read once from the component registry.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public final class EventKeyList {
   public final ConfigHolder config;
   public final List entries = ListUtils.newList();
   public final boolean isEnabled;
   public final EventLogger logger;
   public final TimeSource timeSource;
   public final EventStore store;

   public EventKeyList(EventLogger logger, ConfigHolder config, TimeSource timeSource, EventStore store) {
      this.logger = logger;
      this.config = config;
      // Unboxing the registry value means a missing flag throws a NullPointerException here.
      this.isEnabled = (Boolean) ComponentRegistry.components.flags.get(FlagKeys.EVENT_LOGGING);
      this.timeSource = timeSource;
      this.store = store;
   }

   /**
    * Builds name.index.value, so "play", 2, 40 gives "play.2.40"; a null or empty suffix leaves
    * that as is, otherwise ListUtils.join adds the suffix with "." between.
    */
   public static void addEntry(EventKeyList list, String name, int index, long value, String suffix) {
      String entry = name + "." + index + '.' + value;
      if (!TextUtils.isEmpty(suffix)) {
         entry = ListUtils.join(entry, ".", suffix);
      }

      list.entries.add(entry);
   }
}

package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ConfigFlag {
  public final int index;
  public final String key;
  public final Object defaultValue;

  public ConfigFlag(int index, String key, Object defaultValue) {
    this.index = index;
    this.key = key;
    this.defaultValue = defaultValue;
    AppComponents.instance.flagRegistry.flags.add(this);
  }

  /** Creates the experiment id flag and registers it as an experiment flag. */
  public static ConfigFlag createExperimentFlag(int value) {
    StringFlag flag = new StringFlag("gads:sdk_core_constants:experiment_id", null);
    AppComponents.instance.flagRegistry.experimentFlags.add(flag);
    return flag;
  }

  /** Returns the current value of the flag. */
  public final Object getValue() {
    return AppComponents.instance.flagReader.getValue(this);
  }

  /** Creates a new instance with the given flag key and default value. */
  public static ConfigFlag floatFlag(int id, String key, float defaultValue) {
    return new FloatFlag(key, defaultValue);
  }

  /** Creates a new instance with the given flag key and default value. */
  public static ConfigFlag intFlag(int id, String key, int defaultValue) {
    return new IntFlag(key, defaultValue);
  }

  /** Creates a new instance with the given flag key and default value. */
  public static ConfigFlag longFlag(int id, String key, long defaultValue) {
    return new LongFlag(key, defaultValue);
  }

  /** Creates a new instance with the given flag key and default value. */
  public static ConfigFlag booleanFlag(int id, String key, Boolean defaultValue) {
    return new BooleanFlag(id, key, defaultValue);
  }

  /** Creates a new instance with the given flag key and default value. */
  public static ConfigFlag stringFlag(int id, String key, String defaultValue) {
    return new StringFlag(key, defaultValue);
  }

  public abstract Object readFromJson(JSONObject json);

  public abstract Object readFromBundle(Bundle bundle);

  public abstract Object readFromPrefs(SharedPreferences prefs);

  public abstract void writeToPrefs(SharedPreferences.Editor editor, Object value);

}

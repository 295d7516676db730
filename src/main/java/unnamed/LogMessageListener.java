/*
 * Logs the map's string entry through ErrorLogger with a fixed prefix; a missing entry is logged
 * as null.
 */
package unnamed;

import java.util.Map;

public final class LogMessageListener implements MapMessageHandler {

  @Override
  public final void handle(Object sender, Map map) {
    String str = (String) map.get("string");
    ErrorLogger.log("Received log message: ".concat(String.valueOf(str)));
  }
}

/*
 * Data source that exposes its contents as a raw, untyped Map.
 */
package unnamed;

import java.util.Map;

public interface MapProvider extends DataSource {

    public Map getMap();

}

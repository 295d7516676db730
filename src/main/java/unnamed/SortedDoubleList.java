/*
 * Keeps names in three parallel lists sharing one index, ordered by a primary and then a secondary
 * double key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SortedDoubleList
{
    public final List names = new ArrayList();
    public final List secondaryKeys = new ArrayList();
    public final List primaryKeys = new ArrayList();

    // Inserts keeping entries ordered by primary key, then by secondary key
    public final SortedDoubleList insertSorted(String name, double primary, double secondary) {
        int index;

        // The scan stops at the first entry sorting after the new pair, so equal pairs go after
        // existing ones; with (1,5),(2,0) stored, inserting (1,3) stops at index 0. Each insert is
        // a linear scan.
        for (index = 0; index < this.names.size(); ++index) {
            double primaryKey = (Double) this.primaryKeys.get(index);
            double secondaryKey = (Double) this.secondaryKeys.get(index);

            if (primary < primaryKey) {
                break;
            }
            if (primaryKey == primary) {
                if (secondary < secondaryKey) {
                    break;
                }
            }

        }

        this.names.add(index, name);
        this.primaryKeys.add(index, primary);
        this.secondaryKeys.add(index, secondary);
        return this;
    }

}

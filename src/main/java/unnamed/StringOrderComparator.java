package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders layout templates by the place of their id in a given list of ids.
 */
public class StringOrderComparator implements Comparator<LayoutTemplate> {
    public final List<String> order;

    public StringOrderComparator(List<String> order) {
        this.order = order;
    }

    @Override
    public int compare(LayoutTemplate t1, LayoutTemplate t2) {
        return Integer.compare(order.indexOf(t1.id), order.indexOf(t2.id));
    }
}

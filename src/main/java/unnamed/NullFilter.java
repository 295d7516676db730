/*
 * Stateless mapper that copies a list into a new ArrayList, dropping null entries and keeping the
 * order of the rest; an empty input yields an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NullFilter implements Mapper {
    public static final NullFilter INSTANCE = new NullFilter();

    @Override
    public final Object apply(Object obj) {
        List<ResultItem> list = (List) obj;
        ArrayList arrayList = new ArrayList();
        for (ResultItem item : list) {
            if (item != null) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }
}

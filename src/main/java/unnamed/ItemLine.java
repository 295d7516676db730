/*
 * Mutable record for one line of items: public size, index and count fields that start at zero,
 * null or false, plus an empty growable item list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemLine {
    
    public final List<LineItem> items;

    public int offset;
    
    public int count;
    
    public int crossSize;
    
    public int firstIndex;
    
    public int lastIndex;
    
    public int mainSize;
    
    public boolean wrapped;
    
    public LineItem anchor;
    
    public int itemCount;
    
    public int[] indices;
    
    public ItemLine() {
        this.indices = null;
        this.offset = 0;
        this.count = 0;
        this.items = new ArrayList<LineItem>();
    }
}

package unnamed;

/**
 * A palette color ("#rrggbb") in the outline color list and whether it is the chosen one.
 */
public class ColorItem {
    public boolean isSelected;
    public final String color;

    public ColorItem(boolean isSelected, String color) {
        this.isSelected = isSelected;
        this.color = color;
    }
}

/*
 * Pairs a brush mode with its display label; both fields are mutable and start null.
 */
package unnamed;

public class LabeledValue {
    public BrushMode value;
    public String label;
}

/*
 * Mutable column, row and weight; both constructors leave all three at zero and ignore the source.
 */
package unnamed;

public final class GridPosition {

	public int column;
	public int row;
	public float weight;

	public GridPosition() {
	}

	public GridPosition(PositionSource source) {
	}

}

/*
 * Holds a width and height ratio pair, both 1 by default, and prints it as "widthxheight", e.g.
 * "4.0x3.0".
 */
package unnamed;

public class AspectRatio {
	public float ratioHeight = 1.0f;
	public float ratioWidth = 1.0f;

	public AspectRatio() {
	}

	public AspectRatio(float width, float height) {
		ratioWidth = width;
		ratioHeight = height;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(ratioWidth).append("x").append(ratioHeight);
		return sb.toString();
	}
}

/*
 * Mutable holder for a mode and three axis scale factors.
 */
package unnamed;

public class Transform {
    public int mode;
    public float scaleX;
    public float scaleY;
    public float scaleZ;
}

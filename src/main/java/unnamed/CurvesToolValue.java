/*
 * Value object for a curves adjustment, holding a luminance curve and one curve for each of the
 * red, green and blue channels. Equality, hashing and toString all cover those four curves, and
 * clone gives the copy the Curve.clone result of each one.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public class CurvesToolValue implements Cloneable, Serializable {
    public Curve luminanceCurve = new Curve();
    public Curve redCurve = new Curve();
    public Curve greenCurve = new Curve();
    public Curve blueCurve = new Curve();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the field references, so each curve is replaced below by its
        // clone. Without this step the copy and the source would share Curve objects.
        CurvesToolValue clone =(CurvesToolValue) super.clone();
        clone.redCurve = (Curve) this.redCurve.clone();
        clone.greenCurve = (Curve) this.greenCurve.clone();
        clone.blueCurve = (Curve) this.blueCurve.clone();
        clone.luminanceCurve = (Curve) this.luminanceCurve.clone();
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CurvesToolValue) {
            CurvesToolValue other = (CurvesToolValue) o;
            return this.luminanceCurve.equals(other.luminanceCurve) && this.redCurve.equals(other.redCurve) && this.greenCurve.equals(other.greenCurve) && this.blueCurve.equals(other.blueCurve);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.luminanceCurve, this.redCurve, this.greenCurve, this.blueCurve);
    }

    @Override
    public String toString() {
        return "CurvesToolValue{luminanceCurve=" + this.luminanceCurve + ", redCurve=" + this.redCurve + ", greenCurve=" + this.greenCurve + ", blueCurve=" + this.blueCurve + '}';
    }
}

package unnamed;

import java.io.Serializable;

/**
 * Equality and hash code come from first and second alone.
 */
public data class Pair2<out A, out B>(
    @JvmField public val first: A,
    @JvmField public val second: B
) : Serializable {
    
    /**
     * Returns string representation of the [Pair2] including its [first] and [second] values.
     */
    public override fun toString(): String = "($first, $second)"
}

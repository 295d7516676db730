/*
 * Function that takes an Exception argument and always returns null.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ExceptionDiscardingFunction implements TransformFunction {
    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        Exception exception = (Exception) obj;
        return null;
    }
}

/*
 * Runtime-retained annotation for method parameters that records an encoding name, "binary" unless
 * set, plus a free-form value.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParam {
    String encoding() default "binary";

    String value() default "";
}

/*
 * Marks a method parameter with an encoding name that can be read through reflection at runtime;
 * when unset, the encoding is "binary".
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
public @interface EncodingParam {
    String encoding() default "binary";
}

package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-parameter method that wants network changes. netType chooses which changes:
 * NetworkReceiver.NET_ANY (every change) or one network type. The method receives the new
 * network type as an int.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkSubscribe {
    int netType() default NetworkReceiver.NET_ANY;
}

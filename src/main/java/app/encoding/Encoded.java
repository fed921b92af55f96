/*
 * Documented runtime annotation for parameters that carries an encoding string, which defaults to
 * "binary" when none is given.
 */
package app.encoding;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface Encoded {
    String encoding() default "binary";
}

/*
 * Stand-in for common.core.api.annotation.Instrumented (a vendor helper library's annotation), written
 * from this project's callers: a plain marker on a class.
 */
package common.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Instrumented {
}

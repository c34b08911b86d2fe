/*
 * Stand-in for common.annotation.nullness.NotNull (a vendor helper library's annotation), written from
 * this project's callers: a plain marker that a parameter is never null.
 */
package common.annotation.nullness;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
public @interface NotNull {
}

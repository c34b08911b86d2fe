/*
 * Stand-in for support.common.annotation.ConstantMarker (a vendor helper library's annotation), written
 * from this project's callers: a plain marker on a constant.
 */
package support.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface ConstantMarker {
}

/*
 * Stand-in for the app framework's view-injection annotation (com.zcx.helper): the field gets the
 * view with this id when the activity's layout is set.
 */
package com.zcx.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {
    int value();
}

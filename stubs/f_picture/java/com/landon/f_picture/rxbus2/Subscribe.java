// A stand-in for the picture selector library's bus annotation (com.landon.f_picture.rxbus2),
// written for this project.
package com.landon.f_picture.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method of a registered object as a receiver of events of that type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}

/*
 * Stand-in for Firebase Realtime Database's PropertyName annotation: names the stored key of a
 * field, getter or setter that the stand-in's class mapping (Mapper) reads and writes.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}

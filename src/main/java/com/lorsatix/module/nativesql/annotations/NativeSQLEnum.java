package com.lorsatix.module.nativesql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter whose restriction values are enums
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})	
public @interface NativeSQLEnum {

}

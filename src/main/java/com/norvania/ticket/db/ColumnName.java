/*
 * Names the column SqliteHelper.fillField reads into a field, plus fallback names, a default for
 * null values and a maximum length, where 0 means unlimited.
 */
package com.norvania.ticket.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnName {

    String columnName();

    String[] alternateNames() default {};

    String defaultValue() default "";

    int length() default 0;

}
